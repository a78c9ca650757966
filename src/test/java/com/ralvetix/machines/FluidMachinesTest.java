/*
 * Places the add-on's fluid machines, plus the base mod's pneumatic tube, in a test server's
 * levels. It fills their tanks and power by hand, ticks the server and checks tank fills, fluid
 * types and on/off state. place and player are package-level helpers that other tests can reuse.
 * Each test gets a fresh server, so machines placed at the same position in different tests do not
 * meet.
 */
package com.ralvetix.machines;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blockentity.network.pneumatic.PneumaticTubeBlockEntity;
import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.items.ModDataComponents;
import com.hbm.items.ModItems;
import com.hbm.items.machine.FluidIdentifierData;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.*;
import com.ralvetix.blocks.*;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.handler.PneumoIdentifierSelection;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.items.TerrainItemsSpace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FluidMachinesTest {
    private final MinecraftServer server = TestHost.server(SpaceDimensions.ORBIT);
    private final ServerLevel level = server.overworld();

    @SuppressWarnings("unchecked")
    static <T> T place(ServerLevel level, BlockPos pos, Block block) {
        // Multiblock cores are given a north facing, and all other blocks use their default state.
        level.setBlock(pos, block instanceof MultiblockCoreBlock ? block.defaultBlockState().setValue(MultiblockCoreBlock.FACING, Direction.NORTH) : block.defaultBlockState(), 3);
        // The cast is unchecked, so the caller's variable type decides what comes back, and a
        // wrong type fails only when the result is used.
        return (T) level.getBlockEntity(pos);
    }

    static ServerPlayer player(ServerLevel level) {
        // The entity type's factory returns null and exists only to build the player. It has no
        // other use in these tests.
        return new ServerPlayer(EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).build(null), level);
    }

    /** Game ticks; the alkylation unit runs on every second one. */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    private static int[] fills(FluidTankNTM... tanks) {
        // Returns the fills in the order the tanks were passed.
        return Arrays.stream(tanks).mapToInt(FluidTankNTM::getFill).toArray();
    }

    @Test
    void cryoDistillSplitsAirIntoItsFourGasesWhilePowered() {
        CryoDistillBlockEntity cryo = place(level, BlockPos.ZERO, IndustryBlocksSpace.MACHINE_CRYO_DISTILL.get());
        // Of the 150 units of air, one tick uses 100, which splits into 70, 20, 5 and 5. The power
        // was exactly one tick's consumption, so it ends at 0.
        cryo.tanks[0].setFill(150);
        cryo.setPower(CryoDistillBlockEntity.CONSUMPTION);
        tick(1);
        assertArrayEquals(new int[] {50, 70, 20, 5, 5}, fills(cryo.tanks));
        assertEquals(0, cryo.power);
        cryo.setPower(CryoDistillBlockEntity.MAX_POWER);
        tick(1);
        // The 50 units left are below the 100 a run takes, so the machine stays idle even at full
        // power.
        assertEquals(50, cryo.tanks[0].getFill());

        cryo.tanks[0].setTankType(FluidsSpace.dunaair());
        cryo.tanks[0].setFill(100);
        tick(1);
        assertSame(NTMFluids.CARBONDIOXIDE, cryo.tanks[1].getTankType());
        // Switching the input to Duna air turns 100 units into 90 units of carbon dioxide in tank
        // 1.
        assertEquals(90, cryo.tanks[1].getFill());
    }

    @Test
    void alkylationWaitsForItsAcidAndRunsOnlyWithRoomForBothOutputs() {
        AlkylationBlockEntity alky = place(level, BlockPos.ZERO, IndustryBlocksSpace.MACHINE_ALKYLATION.get());
        alky.setPower(AlkylationBlockEntity.MAX_POWER);
        alky.tanks[0].setTankType(FluidsSpace.chloroethane());
        alky.tanks[0].setFill(200);
        // With no acid, two ticks make up one run slot. That slot only sets tank 1 to hydrochloric
        // acid and uses no chloroethane.
        tick(2);
        assertSame(FluidsSpace.hcl(), alky.tanks[1].getTankType());
        assertEquals(200, alky.tanks[0].getFill());
        alky.tanks[1].setFill(10);
        tick(2);
        // One run turns 100 chloroethane and 10 acid into 75 and 25 and costs one run's power.
        assertArrayEquals(new int[] {100, 0, 75, 25}, fills(alky.tanks));
        assertEquals(AlkylationBlockEntity.MAX_POWER - AlkylationBlockEntity.CONSUMPTION, alky.power);
        alky.tanks[1].setFill(10);
        // This leaves 24 units of room in tank 3, one less than the 25 a run makes, so nothing
        // runs and tank 0 stays at 100.
        alky.tanks[3].setFill(alky.tanks[3].getMaxFill() - 24);
        tick(2);
        assertEquals(100, alky.tanks[0].getFill());
        alky.tanks[0].setTankType(NTMFluids.WATER);
        tick(2);
        // Once the input is water, tank 2's type clears.
        assertNull(alky.tanks[2].getTankType());
    }

    @Test
    void milkReformerRadiatorAndThrusterTurnTheirInputsOver() {
        MilkReformerBlockEntity milk = place(level, BlockPos.ZERO, ModBlocksSpace.MACHINE_MILK_REFORMER.get());
        milk.tanks[0].setFill(100);
        milk.setPower(MilkReformerBlockEntity.CONSUMPTION);
        RadiatorBlockEntity radiator = place(level, new BlockPos(1, 0, 0), StationBlocksSpace.MACHINE_RADIATOR.get());
        radiator.input.setFill(radiator.input.getMaxFill());
        radiator.output.setFill(radiator.output.getMaxFill() - 300);
        XenonThrusterBlockEntity thruster = place(level, new BlockPos(2, 0, 0), StationBlocksSpace.MACHINE_XENON_THRUSTER.get());
        thruster.tank.setFill(2);
        // The power covers three ticks of burning, but the 2 units of fuel only last two of them.
        thruster.setPower(3 * XenonThrusterBlockEntity.CONSUMPTION);
        assertTrue(thruster.canPerformBurn(2, 1));
        assertFalse(thruster.canPerformBurn(3, 1));
        thruster.startBurn();
        tick(2);
        assertArrayEquals(new int[] {0, 50, 35, 15}, fills(milk.tanks));
        // Over the two ticks the radiator moves 300 units, which empties that much from its full
        // input and tops the output up to the brim.
        assertArrayEquals(new int[] {radiator.input.getMaxFill() - 300, radiator.output.getMaxFill()}, fills(radiator.input, radiator.output));
        assertTrue(thruster.isOn);
        tick(1);
        assertFalse(thruster.isOn);
        // The burn stops on the third tick and leaves one tick's worth of power unspent.
        assertEquals(XenonThrusterBlockEntity.CONSUMPTION, thruster.power);
    }

    @Test
    void aBurningHtrEngineUsesItsFuelEachTickAndGoesDarkWhenItRunsOut() {
        HTR3BlockEntity htr = place(server.getLevel(SpaceDimensions.ORBIT), BlockPos.ZERO, StationBlocksSpace.MACHINE_HTR3.get());
        int full = htr.tanks[0].getMaxFill();
        htr.tanks[0].setFill(full);
        htr.startBurn();
        tick(1);
        // The per-tick draw is measured instead of assumed, and the tank is then set to exactly
        // one tick's worth.
        int perTick = full - htr.tanks[0].getFill();
        assertTrue(perTick > 0);
        htr.tanks[0].setFill(perTick);
        tick(1);
        // The tick that empties the tank still counts as burning, and the engine only turns off on
        // the next tick.
        assertTrue(htr.isOn && htr.tanks[0].getFill() == 0);
        tick(1);
        assertFalse(htr.isOn);
    }

    @Test
    void atmosphericTowerTurnsEarthAirIntoNitrogenWhilePowered() {
        AtmoTowerBlockEntity tower = place(level, BlockPos.ZERO, AtmosphereBlocksSpace.MACHINE_ATMO_TOWER.get());
        tower.feed.setFill(250);
        tower.setPower(AtmoTowerBlockEntity.CONSUMPTION * 5);
        tick(3);
        assertSame(FluidsSpace.nitrogen(), tower.product.getTankType());
        // Three ticks give two ticks' worth of feed used and product made.
        assertArrayEquals(new int[] {250 - 2 * AtmoTowerBlockEntity.FEED_PER_TICK, 2 * AtmoTowerBlockEntity.PRODUCT_PER_TICK}, fills(tower.feed, tower.product));
    }

    @Test
    void anAirVentTakesTheGasItsIdentifierNamesButNoLiquid() {
        AirPumpBlockEntity vent = place(level, BlockPos.ZERO, AtmosphereBlocksSpace.AIR_VENT.get());
        ServerPlayer player = player(level);
        // The oxygen identifier is applied first and water second, so any change from the second
        // would show up as a changed tank type.
        for (Fluid fluid : new Fluid[] {NTMFluids.OXYGEN, NTMFluids.WATER}) {
            ItemStack identifier = new ItemStack(ModItems.FLUID_IDENTIFIER.get());
            identifier.set(ModDataComponents.FLUID_IDENTIFIER.get(), new FluidIdentifierData(fluid, null));
            level.getBlockState(BlockPos.ZERO).useItemOn(identifier, level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.ZERO, false));
        }
        assertSame(NTMFluids.OXYGEN, vent.tank.getTankType());
    }

    @Test
    void aPneumaticTubeBlowsWithTheGasItsIdentifierNamesAndLeavesOtherFluidsToTheTube() {
        PneumaticTubeBlockEntity tube = place(level, BlockPos.ZERO, ModBlocks.PNEUMATIC_TUBE.get());
        ServerPlayer player = player(level);
        List<Boolean> taken = new ArrayList<>();
        for (Fluid fluid : new Fluid[] {NTMFluids.OXYGEN, NTMFluids.WATER}) {
            ItemStack identifier = new ItemStack(ModItems.FLUID_IDENTIFIER.get());
            identifier.set(ModDataComponents.FLUID_IDENTIFIER.get(), new FluidIdentifierData(fluid, null));
            // A true result means the tube's gas tank took the fluid. A false result leaves the
            // use to the tube's own handling.
            taken.add(PneumoIdentifierSelection.handle(identifier, level, BlockPos.ZERO, player)); // the tube's use, as MixinPneumoTubeBlock makes it
        }
        assertEquals(List.of(true, false), taken);
        assertSame(NTMFluids.OXYGEN, tube.gasTank.getTankType());
    }

    @Test
    void gasDockSendsItsRocketForItsPlanetsGasWhileItHasFuelForATrip() {
        GasDockBlockEntity laythe = place(server.getLevel(SpaceDimensions.LAYTHE), BlockPos.ZERO, StationBlocksSpace.GAS_DOCK.get());
        GasDockBlockEntity kerbin = place(level, BlockPos.ZERO, StationBlocksSpace.GAS_DOCK.get());
        // Each dock gets 1000 units in tanks 1 and 2, and tank 0 is left empty for the gas.
        for (GasDockBlockEntity dock : new GasDockBlockEntity[] {laythe, kerbin}) for (int i = 1; i < 3; i++) dock.tanks[i].setFill(1_000);
        tick(19);
        assertEquals(0, laythe.tanks[0].getFill());
        tick(1); // the rocket leaves once docked 20 ticks
        assertSame(FluidsSpace.joolgas(), laythe.tanks[0].getTankType());
        // A trip brings 8000 units of Jool gas and uses 500 from each fuel tank.
        assertArrayEquals(new int[] {8_000, 500, 500}, fills(laythe.tanks));
        tick(300); // back after 100 ticks, gone again after 120 more, then out of fuel
        // Two trips use up all 1000 units of each fuel, so the gas stops at 16000.
        assertArrayEquals(new int[] {16_000, 0, 0}, fills(laythe.tanks));
        assertArrayEquals(new int[] {0, 1_000, 1_000}, fills(kerbin.tanks)); // Kerbin has no gas to fetch
    }

    @Test
    void algaeFilmTurnsCarbonDioxideIntoOxygenOnlyInOrbit() {
        AlgaeFilmBlockEntity orbit = place(server.getLevel(SpaceDimensions.ORBIT), BlockPos.ZERO, TerrainBlocksSpace.ALGAE_FILM.get());
        AlgaeFilmBlockEntity ground = place(level, BlockPos.ZERO, TerrainBlocksSpace.ALGAE_FILM.get());
        // Each film gets 1000 units of carbon dioxide in tank 0 and is run for 100 ticks.
        for (AlgaeFilmBlockEntity film : new AlgaeFilmBlockEntity[] {orbit, ground}) film.tanks[0].setFill(1_000);
        tick(100);
        // The conversion is one to one, so the two tanks together still hold 1000.
        assertEquals(1_000, orbit.tanks[0].getFill() + orbit.tanks[1].getFill());
        assertTrue(orbit.tanks[1].getFill() > 20);
        // The film in the server's overworld makes no oxygen.
        assertEquals(0, ground.tanks[1].getFill());
    }

    @Test
    void hydrobayPlantsItsLineUnderLitLampsAndHarvestsRipeCropsForOxygen() {
        HydroponicBlockEntity bay = place(level, BlockPos.ZERO, IndustryBlocksSpace.HYDROBAY.get());
        bay.setItem(HydroponicBlockEntity.SLOT_PLANT, new ItemStack(TerrainItemsSpace.STRAWBERRY.get(), 5));
        bay.tanks[0].setFill(1_000);
        bay.setPower(HydroponicBlockEntity.MAX_POWER);
        tick(1);
        // One tick plants three of the five strawberries, one on each of the three spots in the
        // row at y 1 from x -1 to 1.
        assertEquals(2, bay.getItem(HydroponicBlockEntity.SLOT_PLANT).getCount());
        BlockPos[] spots = {new BlockPos(-1, 1, 0), new BlockPos(0, 1, 0), new BlockPos(1, 1, 0)};
        for (BlockPos spot : spots) assertTrue(level.getBlockState(spot).is(FloraBlocksSpace.CROP_STRAWBERRY.get()));
        BlockPos lamp = new BlockPos(1, 2, 0);
        // The lamp above the row's east spot is lit while the bay has power.
        assertTrue(level.getBlockState(lamp).is(SpaceCellBuckets.HYDROBAY_LIT_CELLS.get()));

        // Without light a crop is held back at the age last accounted for.
        bay.setPower(0);
        level.setBlock(spots[0], FloraBlocksSpace.CROP_STRAWBERRY.get().getStateForAge(4), 3);
        tick(1);
        // The crop set to age 4 goes back to age 0, the age it was planted at.
        assertEquals(0, FloraBlocksSpace.CROP_STRAWBERRY.get().getAge(level.getBlockState(spots[0])));
        assertFalse(level.getBlockState(lamp).is(SpaceCellBuckets.HYDROBAY_LIT_CELLS.get()));

        bay.setPower(HydroponicBlockEntity.MAX_POWER);
        for (BlockPos spot : spots) level.setBlock(spot, FloraBlocksSpace.CROP_STRAWBERRY.get().getStateForAge(7), 3);
        tick(1);
        // Three ripe crops at age 7 each turn 7 × 15 = 105 carbon dioxide into oxygen, which is
        // 315 in all.
        assertArrayEquals(new int[] {1_000 - 3 * 7 * 15, 3 * 7 * 15}, fills(bay.tanks));
        ItemStack harvest = bay.getItem(HydroponicBlockEntity.SLOT_OUTPUT_START);
        // The harvest of the three crops comes to nine strawberries in the first output slot.
        assertTrue(harvest.is(TerrainItemsSpace.STRAWBERRY.get()) && harvest.getCount() == 9);
    }
}
