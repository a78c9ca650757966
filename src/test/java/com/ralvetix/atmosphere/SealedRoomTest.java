/*
 * Checks the air vent's sealed room on the airless Mun, all through one live server. Each room
 * test encloses a 3 x 3 x 3 space in stone, places the vent at its centre with a filled tank, and
 * ticks once so the vent has found its seal before anything is checked. The room's air then feeds
 * the vent's pressure reading, the chunk atmosphere lookup, players' oxygen, the breathe and
 * compress calls, and the scrubbers that register with the vent. The last test sets worn oxygen
 * tanks in the overworld and on the Mun side by side, with no vent involved.
 */
package com.ralvetix.atmosphere;

import static com.ralvetix.atmosphere.Atmo.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.api.environment.Environment;
import com.hbm.handler.ArmorModHandler;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.AirPumpBlockEntity;
import com.ralvetix.blockentity.machine.AirScrubberBlockEntity;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.entity.effect.DepressEntity;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereManager;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.items.armor.ArmorUtilSpace;
import com.ralvetix.items.armor.ModArmorItemsSpace;
import com.ralvetix.items.armor.ModOxyItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

/** An air vent in a stone box on the airless Mun: the room it seals, the air breathed there and the scrubbers it serves. */
class SealedRoomTest {
    /**
     * The Mun level is taken from this same server, so tick() advances it along with every other
     * level the server holds.
     */
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN);
    private final ServerLevel mun = server.getLevel(SpaceDimensions.MUN);
    /** The room's inside: x, z 0..2, y 64..66, with the vent in its middle. */
    private final BlockPos vent = new BlockPos(1, 65, 1), wall = new BlockPos(3, 65, 1);

    /**
     * Returns the vent after the room is sealed and filled. Of the 27 open blocks the vent fills
     * one, so 26 hold air. 260 mB over those 26 blocks is 10 mB a block, which the first test
     * reads as pressure 1.0.
     */
    private AirPumpBlockEntity sealedRoom() {
        // Walls the 5 x 5 x 5 cube from x, z -1..3 and y 63..67, leaving its middle open. A block
        // becomes stone when any coordinate lies outside the room's range: (1, 63, 1) under the
        // vent has y < 64 and is floor, while (1, 64, 1) stays open.
        for (int x = -1; x <= 3; x++) for (int y = 63; y <= 67; y++) for (int z = -1; z <= 3; z++)
            if (x < 0 || x > 2 || y < 64 || y > 66 || z < 0 || z > 2) mun.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
        AirPumpBlockEntity pump = place(mun, vent, AtmosphereBlocksSpace.AIR_VENT.get());
        // The fill has to be in place before the tick below, because the first assertions expect
        // pressure straight after that single tick.
        pump.tank.setFill(260);
        tick(1);
        return pump;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    @Test
    void ventSealsItsRoomUntilAWallOpensAndTheAirBlowsOut() {
        AirPumpBlockEntity pump = sealedRoom();
        BlockPos inside = new BlockPos(0, 64, 0);
        // An empty item entity at the room's centre serves only to show the outward pull once the
        // wall opens.
        ItemEntity loose = new ItemEntity(mun, 1.5, 64.5, 1.5, ItemStack.EMPTY);
        mun.addFreshEntity(loose);
        assertTrue(pump.hasSeal());
        assertEquals(1.0, pump.getFluidPressure(), 1e-9); // 260 mB over 26 blocks of room
        assertEquals(1.0, ChunkAtmosphereManager.proxy.getAtmosphere(mun, inside).getPressure(FluidsSpace.earthair()), 1e-9);
        // Ten blocks out is open Mun ground, so the room's air must not show up there.
        assertFalse(Environment.provider.hasAir(mun, new BlockPos(10, 64, 10)));

        // Removing the east wall at x = 3 opens the room. The next removal then finds the room
        // already open, so only one blow-out exists.
        mun.setBlock(wall, Blocks.AIR.defaultBlockState(), 3);
        mun.setBlock(wall.above(), Blocks.AIR.defaultBlockState(), 3); // a room already open blows no more
        // The box reaches 10 blocks around the room, so any blow-out spawned by either removal is
        // counted.
        List<DepressEntity> blows = mun.getEntitiesOfClass(DepressEntity.class, new AABB(-10, 54, -10, 10, 74, 10));
        assertEquals(1, blows.size());
        // A single tick lets the vent notice the breach, drop the room's atmosphere, empty its
        // tank and push the loose entity toward the hole.
        tick(1);
        assertFalse(pump.hasSeal());
        assertNull(ChunkAtmosphereManager.proxy.getAtmosphere(mun, inside));
        assertTrue(loose.getDeltaMovement().x > 0); // drawn out east through the opening
        assertEquals(0, pump.tank.getFill()); // the room's air is gone
        tick(25);
        assertFalse(blows.get(0).isAlive()); // 260 mB is 26 blocks of air, blown out over 26 ticks

        // Removing the vent itself also clears the chunk's record of the room, not just its seal.
        mun.removeBlock(vent, false);
        assertFalse(ChunkAtmosphereManager.proxy.hasAtmosphere(mun, inside));
    }

    @Test
    void playersBreatheInTheRoomAndSuffocateOutside() {
        AirPumpBlockEntity pump = sealedRoom();
        ServerPlayer inside = player(mun, 0.5, 64, 0.5), outside = player(mun, 10.5, 64, 10.5);
        // Oxygen starts low inside and almost empty outside, so 40 ticks are enough to refill one
        // player to MAX_OXY and to run the other out and hurt them.
        SpaceLivingProps.of(inside).oxygen = 50;
        SpaceLivingProps.of(outside).oxygen = 2;
        float health = outside.getHealth();
        mun.addFreshEntity(inside);
        mun.addFreshEntity(outside);
        tick(40);
        assertEquals(SpaceLivingProps.MAX_OXY, SpaceLivingProps.getOxy(inside));
        assertEquals(0, SpaceLivingProps.getOxy(outside));
        assertTrue(outside.getHealth() < health);
        assertEquals(health, inside.getHealth());

        // Breathing from the room takes the amount from the vent's tank; nothing outside pays.
        assertTrue(Environment.provider.breatheAir(mun, new BlockPos(0, 64, 0), 60));
        // 260 - 60 = 200: the full breath comes out of the vent's tank.
        assertEquals(200, pump.tank.getFill());
        assertFalse(Environment.provider.breatheAir(mun, new BlockPos(10, 64, 10), 60));
        // Machines drawing air for their fire pay a hundredth of their deficit from it.
        assertTrue(Environment.provider.compressAir(mun, new BlockPos(0, 64, 0), 250));
        // A deficit of 250 costs 250 / 100 = 2.5, taken as 2, so the tank goes from 200 to 198.
        assertEquals(198, pump.tank.getFill());
        assertFalse(Environment.provider.compressAir(mun, new BlockPos(10, 64, 10), 250));
    }

    @Test
    void scrubbersTakeTheRoomsCarbonDioxideWhilePowered() {
        AirPumpBlockEntity pump = sealedRoom();
        AirScrubberBlockEntity scrubber = place(mun, new BlockPos(0, 64, 0), AtmosphereBlocksSpace.AIR_SCRUBBER.get());
        scrubber.setPower(AirScrubberBlockEntity.MAX_POWER);
        tick(40); // registered with the vent within 5 ticks, scrubbed by it every 20
        int scrubbed = scrubber.tank.getFill();
        assertTrue(scrubbed >= AirPumpBlockEntity.CO2_PER_SCRUB);
        // Power falls by POWER_PER_MB for each mB scrubbed, so the scrubbed fill and the remaining
        // power must agree exactly.
        assertEquals(AirScrubberBlockEntity.MAX_POWER - scrubbed * AirScrubberBlockEntity.POWER_PER_MB, scrubber.getPower());

        // At MIN_POWER the scrubber takes nothing more, so another 40 ticks leave its tank where
        // it was.
        scrubber.setPower(AirScrubberBlockEntity.MIN_POWER);
        tick(40);
        assertEquals(scrubbed, scrubber.tank.getFill());
    }

    @Test
    void wornTankRefillsInAirAndIsBreathedFromWithoutIt() {
        ModOxyItem plss = ModArmorItemsSpace.OXY_PLSS.get();
        // One suited player in the breathable overworld and one on the Mun, each starting with 100
        // fuel in the tank.
        ServerPlayer kerbal = suited(server.overworld()), munwalker = suited(mun);
        tick(10);
        // Over 10 ticks the overworld tank gains refillRate each tick and the Mun tank loses
        // consumption each tick.
        assertEquals(100 + 10 * plss.refillRate, fuel(kerbal));
        assertEquals(100 - 10 * plss.consumption, fuel(munwalker));
    }

    /**
     * Makes a stick equippable in the chest slot, fits the PLSS into it as an armour mod holding
     * 100 fuel, and puts it in inventory slot 38, the chest armour slot, before adding the player.
     */
    private static ServerPlayer suited(ServerLevel level) {
        ServerPlayer player = player(level, 0.5, 80, 0.5);
        ItemStack plate = new ItemStack(Items.STICK);
        plate.set(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.CHEST).build());
        ItemStack plss = new ItemStack(ModArmorItemsSpace.OXY_PLSS.get());
        ModArmorItemsSpace.OXY_PLSS.get().setFuel(plss, 100);
        ArmorModHandler.applyMod(plate, plss);
        player.getInventory().setItem(38, plate);
        level.addFreshEntity(player);
        return player;
    }

    private static int fuel(ServerPlayer player) {
        // Reads the fuel of whichever oxygen tank ArmorUtilSpace finds on the player. The cast
        // needs that tank's item to be a ModOxyItem.
        ItemStack tank = ArmorUtilSpace.getOxygenTank(player);
        return ((ModOxyItem) tank.getItem()).getFuel(tank);
    }
}
