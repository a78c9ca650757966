/*
 * Builds ComputerCraft peripherals for the add-on's machines on a server that has the Mun. It
 * finds each machine type's registered factory in ComputerCraft.ADDONS and applies it to a placed
 * block entity. The complex capacitor reuses the base capacitor's peripheral. The air vent reports
 * the air in the room it fills as the server ticks, and caches that report. The stardar answers
 * questions about bodies from where it stands, on the Mun.
 */
package com.ralvetix.hooks;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blockentity.machine.storage.CapacitorBlockEntity;
import com.hbm.compat.computercraft.CapacitorPeripheral;
import com.hbm.compat.computercraft.ComputerCraft;
import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.*;
import com.ralvetix.blocks.*;
import com.ralvetix.compat.computercraft.*;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.inventory.fluid.FluidsSpace;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The ComputerCraft peripherals the start registers, built through their registered constructors. */
class PeripheralsTest {
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN);
    private final ServerLevel mun = server.getLevel(SpaceDimensions.MUN);

    @SuppressWarnings("unchecked")
    private static <T, P> P peripheral(Class<T> type, T machine) {
        // The first registration whose type matches wins, and a type with none throws
        // NoSuchElementException. The unchecked cast means a wrong P fails only where the result
        // is used.
        return ((Function<T, P>) ComputerCraft.ADDONS.stream().filter(a -> a.type() == type).findFirst().orElseThrow().factory()).apply(machine);
    }

    @Test
    void aPlacedComplexCapacitorHoldsItsPowerAndServesTheBaseCapacitorsPeripheral() {
        mun.setBlock(BlockPos.ZERO, CapacitorBlocksSpace.CAPACITOR_COMPLEX.get().defaultBlockState(), 3);
        CapacitorBlockEntity capacitor = (CapacitorBlockEntity) mun.getBlockEntity(BlockPos.ZERO);
        assertEquals(CapacitorBlocksSpace.COMPLEX_POWER, capacitor.getMaxPower());
        // blocks() is wrapped as a list so that membership can be tested.
        assertTrue(List.of(ComputerCraft.ADDONS.stream().filter(a -> a.type() == CapacitorBlockEntity.class).findFirst().orElseThrow().blocks()).contains(CapacitorBlocksSpace.CAPACITOR_COMPLEX));
        assertSame(capacitor, PeripheralsTest.<CapacitorBlockEntity, CapacitorPeripheral>peripheral(CapacitorBlockEntity.class, capacitor).target());
    }

    @Test
    void ventReportsItsRoomsAirAndKeepsTheTableWhileItHolds() throws Exception {
        // a room of one block beside the vent
        for (int x = -1; x <= 2; x++) for (int y = 63; y <= 65; y++) for (int z = -1; z <= 1; z++)
            if (x < 0 || x > 1 || y != 64 || z != 0) mun.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
        mun.setBlock(new BlockPos(0, 64, 0), AtmosphereBlocksSpace.AIR_VENT.get().defaultBlockState(), 3);
        AirPumpBlockEntity vent = (AirPumpBlockEntity) mun.getBlockEntity(new BlockPos(0, 64, 0));
        AirPumpPeripheral cc = peripheral(AirPumpBlockEntity.class, vent);
        // Before any fill or tick, the room reads as vacuum.
        assertArrayEquals(new Object[] {"VACUUM"}, cc.getAtmosphereDetails());
        vent.tank.setFill(10);
        // One tick with fluid in the tank lets the vent fill the room.
        server.tickServer();
        Object[] details = cc.getAtmosphereDetails();
        assertArrayEquals(new Object[] {NTMFluids.legacyName(FluidsSpace.earthair()), 1.0}, (Object[]) details[0]);
        // While nothing changes, the same array is handed back.
        assertSame(details, cc.getAtmosphereDetails());
        vent.tank.setFill(5);
        server.tickServer();
        // Changing the fill changes the next report, so a fresh array is built.
        assertNotSame(details, cc.getAtmosphereDetails());
        // The tank holds 5 of its 64000 capacity, and the room counts as sealed.
        assertArrayEquals(new Object[] {5, 64000, true}, new Object[] {cc.getFluid()[0], cc.getFluid()[1], cc.isSealed()[0]});
        vent.tank.setFill(0);
        server.tickServer();
        // An empty tank turns the room back into vacuum after one tick.
        assertArrayEquals(new Object[] {"VACUUM"}, cc.getAtmosphereDetails());
    }

    @Test
    void stardarAnswersForTheBodiesFromWhereItStands() throws Exception {
        StardarBlockEntity stardar = Hooks.place(mun, BlockPos.ZERO, RocketryBlocksSpace.MACHINE_STARDAR.get());
        StardarPeripheral cc = peripheral(StardarBlockEntity.class, stardar);
        assertArrayEquals(new Object[] {"mun"}, cc.getCurrentPlanet());
        // An unknown name gives null and then a message, not an exception.
        assertArrayEquals(new Object[] {null, "No body with that name found."}, cc.getPlanetStats("nowhere"));
        Object[] sun = cc.getPlanetStats("kerbol"), duna = cc.getPlanetStats("duna");
        assertEquals(List.of("kerbol", "kerbol", 0.0), List.of(sun[0], sun[2], sun[13]));
        // For the star, slot 1 is null while slots 0 and 2 both name it.
        assertNull(sun[1]);
        // from the Mun, Duna is a second-tier trip
        assertEquals(List.of("kerbol", 1), List.of(duna[1], duna[7]));
        assertTrue(List.of(cc.getSatellites("kerbin")).containsAll(List.of("mun", "minmus")));
        // A body with no satellites gives an empty array, not null.
        assertEquals(0, cc.getSatellites("mun").length);
    }
}
