/*
 * Checks behaviour that depends on the mod's shipped data rather than its code. That covers ingot
 * tags feeding the vacuum-circuit recipe, the fluid trait that decides whether HTR engines thrust,
 * and the feature data that shapes a grown vinyl tree. Each test instance builds one server that
 * has Mun and orbit levels, and the place helper sets a block and hands back its block entity. The
 * tests then tick the server or random-tick a block and inspect slots, thrust or placed blocks.
 */
package com.ralvetix.data;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.inventory.material.*;
import com.hbm.items.MaterialShapeRoster;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.*;
import com.ralvetix.blocks.*;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.inventory.OreDictManagerSpace;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.inventory.material.MatsSpace;
import com.ralvetix.items.ComponentItemsSpace;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs that rest on the data the mod ships in its data pack: item tags, fluid traits, tree features. */
class DataPackTest {
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN, SpaceDimensions.ORBIT);

    /**
     * The cast is unchecked because of erasure, so a wrong block entity type only fails with a
     * ClassCastException where the caller assigns the result. Flag 3 asks for both a block update
     * and a client notification.
     */
    @SuppressWarnings("unchecked")
    static <T> T place(ServerLevel level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        return (T) level.getBlockEntity(pos);
    }

    @Test
    void circuitRecipesTakeIngotsByTheShippedTags() {
        Item gallium = MaterialShapeRoster.require(MaterialShape.INGOT, MatsSpace.MAT_GALLIUM);
        VacuumCircuitBlockEntity machine = place(server.getLevel(SpaceDimensions.MUN), BlockPos.ZERO, IndustryBlocksSpace.MACHINE_VACUUM_CIRCUIT.get());
        // Two gallium ingots go in slot 1 and the CIRCUIT_GAAS item in slot 2.
        machine.setItem(1, new ItemStack(gallium, 2));
        machine.setItem(2, new ItemStack(ComponentItemsSpace.CIRCUIT_GAAS.get()));
        // Power is refilled to 4000 before each of 200 ticks so energy never holds up the craft.
        // The count of 1 left afterwards shows exactly one ingot was used.
        for (int i = 0; i < 200; i++) {
            machine.setPower(4_000);
            server.tickServer();
        }
        assertTrue(machine.getItem(VacuumCircuitBlockEntity.SLOT_OUTPUT).is(ComponentItemsSpace.CIRCUIT_GASCHIP.get()));
        assertEquals(1, machine.getItem(1).getCount());
        // each add-on ingot tag a recipe names holds that material's ingot
        for (Material mat : List.of(MatsSpace.MAT_GAAS, MatsSpace.MAT_IRIDIUM, MatsSpace.MAT_HAFNIUM))
            assertEquals(Set.of(MaterialShapeRoster.require(MaterialShape.INGOT, mat)), MaterialTags.members(MaterialTags.of(mat.name).ingot()));
        // The tag that OreDictManagerSpace.ZI names has no members at all.
        assertEquals(Set.of(), MaterialTags.members(OreDictManagerSpace.ZI.ingot()));
    }

    @Test
    void htrEnginesThrustOnlyOnAFuelCarryingTheRocketTrait() {
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        HTR3BlockEntity htr3 = place(orbit, BlockPos.ZERO, StationBlocksSpace.MACHINE_HTR3.get());
        HTRF4BlockEntity htrf4 = place(orbit, new BlockPos(20, 0, 0), StationBlocksSpace.MACHINE_HTRF4.get());
        // The HTRF4 entity passes as an HTR3, so one loop fills both tanks to capacity with
        // whatever fluid each starts with. That default fluid has to carry the rocket trait for
        // the thrust checks to hold.
        for (HTR3BlockEntity engine : List.of(htr3, htrf4)) engine.tanks[0].setFill(engine.tanks[0].getMaxFill());
        assertTrue(htr3.getThrust() > 0);
        // On equally full tanks the HTRF4 gives exactly four times the HTR3's thrust.
        assertEquals(4 * htr3.getThrust(), htrf4.getThrust());
        assertTrue(htr3.canPerformBurn(20, 100));
        List<Component> errors = new ArrayList<>();
        htr3.addErrors(errors);
        // While the fuel qualifies, a burn is allowed and addErrors adds nothing.
        assertEquals(List.of(), errors);

        // Switching to hydrazine drops thrust to 0 and blocks the burn. The errors list is reused,
        // and since it was empty before, the size of 1 counts only this call.
        htr3.tanks[0].setTankType(FluidsSpace.hydrazine());
        htr3.tanks[0].setFill(1_000);
        assertEquals(0F, htr3.getThrust());
        assertFalse(htr3.canPerformBurn(20, 100));
        htr3.addErrors(errors);
        assertEquals(1, errors.size());
    }

    @Test
    void saplingGrowsTheTreeItsFeatureDataDescribes() {
        ServerLevel level = server.overworld();
        RandomSource random = RandomSource.create(1L);
        // Two sites 20 blocks apart that differ only in the ground under them: rubber grass at pos
        // and stone at bare.
        BlockPos pos = new BlockPos(0, 64, 0), bare = new BlockPos(20, 64, 0);
        level.setBlock(pos.below(), FloraBlocksSpace.RUBBER_GRASS.get().defaultBlockState(), 3);
        level.setBlock(bare.below(), Blocks.STONE.defaultBlockState(), 3);
        for (BlockPos at : List.of(pos, bare)) {
            level.setBlock(at, FloraBlocksSpace.SAPLING_VINYL.get().defaultBlockState(), 3);
            // Up to 200 random ticks, stopping once the block is no longer the sapling. The fixed
            // seed 1 makes the growth rolls repeat from run to run.
            for (int i = 0; i < 200 && level.getBlockState(at).is(FloraBlocksSpace.SAPLING_VINYL.get()); i++) level.getBlockState(at).randomTick(level, at, random);
        }
        int height = 0;
        while (level.getBlockState(pos.above(height)).is(FloraBlocksSpace.VINYL_LOG.get())) height++;
        assertTrue(height >= 5 && height <= 7, "trunk " + height);
        // With height 6, this probes x 2, y 69, the level of the top log.
        assertTrue(level.getBlockState(pos.offset(2, height - 1, 0)).is(FloraBlocksSpace.PET_LEAVES.get()));
        // off rubber ground the tree cannot stand, and the sapling stays
        assertTrue(level.getBlockState(bare).is(FloraBlocksSpace.SAPLING_VINYL.get()));
    }
}
