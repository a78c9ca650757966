package com.ralvetix.atmosphere;

import static com.ralvetix.atmosphere.Atmo.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.api.environment.Environment;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.AirPumpBlockEntity;
import com.ralvetix.blockentity.machine.AirScrubberBlockEntity;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;
import com.ralvetix.inventory.fluid.FluidsSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** An air vent in a stone box on the airless Mun: the room it seals, the air breathed there and the scrubbers it serves. */
class SealedRoomTest {
    private final Atmo.Clock mun = new Atmo.Clock(TestHost.server(), SpaceDimensions.MUN);
    /** The room's inside: x, z 0..2, y 64..66, with the vent in its middle. */
    private final BlockPos vent = new BlockPos(1, 65, 1), wall = new BlockPos(3, 65, 1);

    private AirPumpBlockEntity sealedRoom() {
        for (int x = -1; x <= 3; x++) for (int y = 63; y <= 67; y++) for (int z = -1; z <= 3; z++)
            if (x < 0 || x > 2 || y < 64 || y > 66 || z < 0 || z > 2) mun.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
        AirPumpBlockEntity pump = place(mun, vent, AtmosphereBlocksSpace.AIR_VENT.get());
        pump.tank.setFill(260);
        pump.tickServer();
        return pump;
    }

    private void setBlock(BlockPos pos, BlockState state) {
        BlockState old = mun.getBlockState(pos);
        mun.setBlock(pos, state, 3);
        Environment.provider.blockChanged(mun, pos, old, state);
    }

    @Test
    void ventSealsItsRoomUntilAWallOpens() {
        AirPumpBlockEntity pump = sealedRoom();
        BlockPos inside = new BlockPos(0, 64, 0);
        assertTrue(pump.hasSeal());
        assertEquals(1.0, pump.getFluidPressure(), 1e-9); // 260 mB over 26 blocks of room
        assertEquals(1.0, ChunkAtmosphereManager.proxy.getAtmosphere(mun, inside).getPressure(FluidsSpace.earthair()), 1e-9);
        assertFalse(Environment.provider.hasAir(mun, new BlockPos(10, 64, 10)));

        setBlock(wall, Blocks.AIR.defaultBlockState());
        pump.tickServer();
        assertFalse(pump.hasSeal());
        assertNull(ChunkAtmosphereManager.proxy.getAtmosphere(mun, inside));

        mun.removeBlock(vent, false);
        assertFalse(ChunkAtmosphereManager.proxy.hasAtmosphere(mun, inside));
    }

    @Test
    void playersBreatheInTheRoomAndSuffocateOutside() {
        AirPumpBlockEntity pump = sealedRoom();
        ServerPlayer inside = player(mun, 0.5, 64, 0.5), outside = player(mun, 10.5, 64, 10.5);
        SpaceLivingProps.of(inside).oxygen = 50;
        SpaceLivingProps.of(outside).oxygen = 2;
        float health = outside.getHealth();
        for (int i = 0; i < 40; i++) {
            for (ServerPlayer p : new ServerPlayer[] { inside, outside }) { p.tick(); Environment.provider.tickLiving(p); }
        }
        assertEquals(SpaceLivingProps.MAX_OXY, SpaceLivingProps.getOxy(inside));
        assertEquals(0, SpaceLivingProps.getOxy(outside));
        assertTrue(outside.getHealth() < health);
        assertEquals(health, inside.getHealth());

        // Breathing from the room takes the amount from the vent's tank; nothing outside pays.
        assertTrue(Environment.provider.breatheAir(mun, new BlockPos(0, 64, 0), 60));
        assertEquals(200, pump.tank.getFill());
        assertFalse(Environment.provider.breatheAir(mun, new BlockPos(10, 64, 10), 60));
        // Machines drawing air for their fire pay a hundredth of their deficit from it.
        assertTrue(Environment.provider.compressAir(mun, new BlockPos(0, 64, 0), 250));
        assertEquals(198, pump.tank.getFill());
        assertFalse(Environment.provider.compressAir(mun, new BlockPos(10, 64, 10), 250));
    }

    @Test
    void scrubbersTakeTheRoomsCarbonDioxideWhilePowered() {
        AirPumpBlockEntity pump = sealedRoom();
        AirScrubberBlockEntity scrubber = place(mun, new BlockPos(0, 64, 0), AtmosphereBlocksSpace.AIR_SCRUBBER.get());
        scrubber.setPower(AirScrubberBlockEntity.MAX_POWER);
        for (int i = 0; i < 40; i++) { mun.tick(); scrubber.tickServer(); pump.tickServer(); }
        assertEquals(2 * AirPumpBlockEntity.CO2_PER_SCRUB, scrubber.tank.getFill());
        assertEquals(AirScrubberBlockEntity.MAX_POWER - 2 * AirPumpBlockEntity.CO2_PER_SCRUB * AirScrubberBlockEntity.POWER_PER_MB, scrubber.getPower());

        scrubber.setPower(AirScrubberBlockEntity.MIN_POWER);
        for (int i = 0; i < 40; i++) { mun.tick(); scrubber.tickServer(); pump.tickServer(); }
        assertEquals(2 * AirPumpBlockEntity.CO2_PER_SCRUB, scrubber.tank.getFill());
    }
}
