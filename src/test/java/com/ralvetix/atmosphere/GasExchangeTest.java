/*
 * Checks how machines, tools, the ground and water items trade gas or water with their level's
 * body, on a fresh server that adds the orbit, Eve and Mun levels. Pressure is read through one
 * helper that turns a missing atmosphere into 0. One pressure unit is 1.0E9 mB, so the expected
 * values are derived from the millibucket amounts moved. Orbit serves as the place where venting
 * or drawing affects no body.
 */
package com.ralvetix.atmosphere;

import static com.ralvetix.atmosphere.Atmo.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.api.environment.Environment;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.recipes.ModRecipes;
import com.hbm.items.ModItems;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.AtmosphereEditorBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphericCompressorBlockEntity;
import com.ralvetix.blockentity.machine.AtmosphericEmitterBlockEntity;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.inventory.recipes.AtmosphereRecipe;
import com.ralvetix.inventory.recipes.AtmosphereRecipes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** What machines, ground and water containers take from or give to the body of their level, and what orbit does to them. */
class GasExchangeTest {
    private final MinecraftServer server = TestHost.server(SpaceDimensions.ORBIT, SpaceDimensions.EVE, SpaceDimensions.MUN);
    private final ServerLevel kerbin = server.overworld(), orbit = server.getLevel(SpaceDimensions.ORBIT), eve = server.getLevel(SpaceDimensions.EVE),
            mun = server.getLevel(SpaceDimensions.MUN);
    private final BlockPos pos = new BlockPos(0, 64, 0);

    /**
     * A level without an atmosphere trait reads as 0, so the absent case needs no null checks.
     */
    private static double pressure(ServerLevel level, Fluid fluid) {
        CBT_Atmosphere air = CelestialBody.getTrait(level, CBT_Atmosphere.class);
        return air == null ? 0 : air.getPressure(fluid);
    }

    @Test
    void emitterVentsHalfItsTankWhenItHasThePowerAndLosesItInOrbit() {
        // The same steps run on the Mun and in orbit, so the final pressures show where the vented
        // gas went.
        for (ServerLevel level : new ServerLevel[] { mun, orbit }) {
            AtmosphericEmitterBlockEntity emitter = place(level, pos, AtmosphereBlocksSpace.MACHINE_ATMO_EMITTER.get());
            emitter.tank.setTankType(NTMFluids.OXYGEN);
            emitter.tank.setFill(40_000);
            emitter.setPower(100_000);
            server.tickServer(); // half the tank, 20,000 mB, would take 200,000
            // With too little power the emitter vents nothing at all, not part of the amount.
            assertEquals(40_000, emitter.tank.getFill());
            emitter.tank.setFill(20_000);
            server.tickServer();
            // That is 10 power per mB: 10,000 mB takes exactly the 100,000 held.
            assertEquals(10_000, emitter.tank.getFill());
            assertEquals(0, emitter.getPower());
        }
        // Only the Mun's venting counts: 10,000 mB / 1.0E9 = 1.0E-5; the orbit's gas reaches no
        // body, and Kerbin gets none.
        assertEquals(1.0E-5, pressure(mun, NTMFluids.OXYGEN), 1e-12);
        assertEquals(0, pressure(kerbin, NTMFluids.OXYGEN));
    }

    @Test
    void editorReleasesAndCapturesAsItsToolsSetIt() {
        AtmosphereEditorBlockEntity editor = place(mun, pos, AtmosphereBlocksSpace.ATMOSPHERE_EDITOR.get());
        // The player is never added to the level, because it only holds and uses tools.
        var player = player(mun, 0, 65, 2);
        for (int i = 0; i < 5; i++) server.tickServer();
        assertEquals(0, pressure(mun, FluidsSpace.earthair()));

        assertSame(InteractionResult.SUCCESS, use(player, ModItems.SCREWDRIVER.get()));
        for (int i = 0; i < 5; i++) server.tickServer();
        // 10^10 mB / 1.0E9 gives 10.
        assertEquals(10, pressure(mun, FluidsSpace.earthair()), 1e-9); // 10^10 mB every fifth tick
        use(player, ModItems.HAND_DRILL.get());
        for (int i = 0; i < 5; i++) server.tickServer();
        // 10 + 10^11 / 1.0E9 gives 110.
        assertEquals(110, pressure(mun, FluidsSpace.earthair()), 1e-9); // the drill steps it up to 10^11

        use(player, ModItems.DEFUSER.get());
        for (int i = 0; i < 5; i++) server.tickServer();
        // The defuser turns release into capture at the same 10^11 step: 110 − 100 leaves 10.
        assertEquals(10, pressure(mun, FluidsSpace.earthair()), 1e-9);
        for (int i = 0; i < 5; i++) server.tickServer();
        assertEquals(0, pressure(mun, FluidsSpace.earthair())); // a capture past what is there takes it all
    }

    /** The player uses the held tool on the block at {@link #pos}, as a right click does. */
    private InteractionResult use(ServerPlayer player, Item tool) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(tool));
        // Calls useItemOn on the block state directly, with a hit on the top face of pos.
        return player.level().getBlockState(pos).useItemOn(player.getMainHandItem(), player.level(), player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
    }

    @Test
    void compressorDrawsTheOpenSkysMainGas() {
        AtmosphericCompressorBlockEntity compressor = place(kerbin, pos, AtmosphereBlocksSpace.MACHINE_ATMO_VENT.get());
        compressor.setPower(20_000);
        server.tickServer();
        // The first tick may spend the power and the second fills, so exactly RATE mB has been
        // drawn.
        server.tickServer(); // the power for one fill is spent
        assertEquals(AtmosphericCompressorBlockEntity.RATE, compressor.tank.getFill());
        // Kerbin's air starts at 1 and loses RATE / 1.0E9.
        assertEquals(1 - AtmosphericCompressorBlockEntity.RATE / 1.0E9, pressure(kerbin, FluidsSpace.earthair()), 1e-15);

        AtmosphericCompressorBlockEntity inOrbit = place(orbit, pos, AtmosphereBlocksSpace.MACHINE_ATMO_VENT.get());
        inOrbit.setPower(20_000);
        server.tickServer();
        // In orbit nothing is drawn, so the tank never gets a fluid type.
        assertNull(inOrbit.tank.getTankType());
    }

    @Test
    void fertilizingTurnsCarbonDioxideIntoAirAsTheRecipeShows() {
        assertTrue(ModRecipes.ADDONS.contains(AtmosphereRecipes.INSTANCE));
        // This relies on the first recipe being the carbon dioxide one.
        AtmosphereRecipe recipe = AtmosphereRecipes.INSTANCE.recipes().get(0); // carbon dioxide to air
        // Covers x and z from −4 to 4 and y from 63 to 65, 243 blocks in all.
        Iterable<BlockPos> ground = BlockPos.betweenClosed(new AABB(-4, 63, -4, 4, 65, 4));
        for (BlockPos p : ground) eve.setBlock(p, Blocks.DIRT.defaultBlockState(), 3);
        assertFalse(Environment.provider.fertilize(eve, pos)); // Eve's own air feeds no plants
        // 5E9 mB adds 5 pressure units of carbon dioxide.
        CelestialBody.emitGas(eve, NTMFluids.CARBONDIOXIDE, 5E9);

        assertTrue(Environment.provider.fertilize(eve, pos));
        assertEquals(5 - recipe.inputFluid[0].amount() / 1.0E9, pressure(eve, recipe.inputFluid[0].type()), 1e-12);
        assertEquals(recipe.outputFluid[0].amount() / 1.0E9, pressure(eve, recipe.outputFluid[0].type()), 1e-12);
        int grass = 0;
        for (BlockPos p : ground) if (eve.getBlockState(p).is(Blocks.GRASS_BLOCK)) grass++;
        assertTrue(grass > 0);
        // The Mun has no air for the recipe, so nothing happens.
        assertFalse(Environment.provider.fertilize(mun, pos));
    }

    @Test
    void infiniteWaterRunsOnlyOverTheBodysWaterTable() {
        ItemStack stack = new ItemStack(ModItems.INF_WATER.get());
        var player = player(mun, 0, 64, 0);
        player.getInventory().setItem(0, stack);
        // Joining makes the player's inventory tick, which updates the item's state for the
        // current level.
        server.getPlayerList().placeNewPlayer(player);
        server.tickServer();
        FluidTankNTM tank = new FluidTankNTM(NTMFluids.WATER, 1_000);
        List<ItemStack> slots = List.of(stack, ItemStack.EMPTY);
        // Loading from slot 0 into slot 1 fails while the item is on the Mun.
        assertFalse(tank.loadTank(0, 1, slots));
        assertEquals("This place has no groundwater", stack.getTooltipLines(null, null, null).get(1).getString());
        player.teleport(new TeleportTransition(kerbin, Vec3.ZERO, Vec3.ZERO, 0, 0, TeleportTransition.DO_NOTHING));
        server.tickServer();
        assertTrue(tank.loadTank(0, 1, slots));
        // One load gives 50 mB, and the item stays in its slot.
        assertEquals(50, tank.getFill()); // the barrel stays
    }
}
