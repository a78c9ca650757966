package com.ralvetix.machines;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.*;
import com.ralvetix.blocks.*;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.items.TerrainItemsSpace;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class FluidMachinesTest {
    private final ServerLevel level = TestHost.server().overworld();

    @SuppressWarnings("unchecked")
    static <T> T place(ServerLevel level, BlockPos pos, Block block) {
        level.setBlock(pos, block instanceof MultiblockCoreBlock ? block.defaultBlockState().setValue(MultiblockCoreBlock.FACING, Direction.NORTH) : block.defaultBlockState(), 3);
        return (T) level.getBlockEntity(pos);
    }

    private static int[] fills(FluidTankNTM... tanks) {
        return Arrays.stream(tanks).mapToInt(FluidTankNTM::getFill).toArray();
    }

    @Test
    void cryoDistillSplitsAirIntoItsFourGasesWhilePowered() {
        CryoDistillBlockEntity cryo = place(level, BlockPos.ZERO, IndustryBlocksSpace.MACHINE_CRYO_DISTILL.get());
        cryo.tanks[0].setFill(150);
        cryo.setPower(CryoDistillBlockEntity.CONSUMPTION);
        cryo.tickServer();
        assertArrayEquals(new int[] {50, 70, 20, 5, 5}, fills(cryo.tanks));
        assertEquals(0, cryo.power);
        cryo.setPower(CryoDistillBlockEntity.MAX_POWER);
        cryo.tickServer();
        assertEquals(50, cryo.tanks[0].getFill());

        cryo.tanks[0].setTankType(FluidsSpace.dunaair());
        cryo.tanks[0].setFill(100);
        cryo.tickServer();
        assertSame(NTMFluids.CARBONDIOXIDE, cryo.tanks[1].getTankType());
        assertEquals(90, cryo.tanks[1].getFill());
    }

    @Test
    void alkylationWaitsForItsAcidAndRunsOnlyWithRoomForBothOutputs() {
        AlkylationBlockEntity alky = place(level, BlockPos.ZERO, IndustryBlocksSpace.MACHINE_ALKYLATION.get());
        alky.setPower(AlkylationBlockEntity.MAX_POWER);
        alky.tanks[0].setTankType(FluidsSpace.chloroethane());
        alky.tanks[0].setFill(200);
        alky.tickServer();
        assertSame(FluidsSpace.hcl(), alky.tanks[1].getTankType());
        assertEquals(200, alky.tanks[0].getFill());
        alky.tanks[1].setFill(10);
        alky.tickServer();
        assertArrayEquals(new int[] {100, 0, 75, 25}, fills(alky.tanks));
        assertEquals(AlkylationBlockEntity.MAX_POWER - AlkylationBlockEntity.CONSUMPTION, alky.power);
        alky.tanks[1].setFill(10);
        alky.tanks[3].setFill(alky.tanks[3].getMaxFill() - 24);
        alky.tickServer();
        assertEquals(100, alky.tanks[0].getFill());
        alky.tanks[0].setTankType(NTMFluids.WATER);
        alky.tickServer();
        assertNull(alky.tanks[2].getTankType());
    }

    @Test
    void milkReformerRadiatorAndThrusterTurnTheirInputsOver() {
        MilkReformerBlockEntity milk = place(level, BlockPos.ZERO, ModBlocksSpace.MACHINE_MILK_REFORMER.get());
        milk.tanks[0].setFill(100);
        milk.setPower(MilkReformerBlockEntity.CONSUMPTION);
        milk.tickServer();
        assertArrayEquals(new int[] {0, 50, 35, 15}, fills(milk.tanks));

        RadiatorBlockEntity radiator = place(level, new BlockPos(1, 0, 0), StationBlocksSpace.MACHINE_RADIATOR.get());
        radiator.input.setFill(700);
        radiator.output.setFill(radiator.output.getMaxFill() - 600);
        radiator.tickServer();
        radiator.tickServer();
        assertArrayEquals(new int[] {100, radiator.output.getMaxFill()}, fills(radiator.input, radiator.output));

        XenonThrusterBlockEntity thruster = place(level, new BlockPos(2, 0, 0), StationBlocksSpace.MACHINE_XENON_THRUSTER.get());
        thruster.tank.setFill(2);
        thruster.setPower(3 * XenonThrusterBlockEntity.CONSUMPTION);
        assertTrue(thruster.canPerformBurn(2, 1));
        assertFalse(thruster.canPerformBurn(3, 1));
        thruster.startBurn();
        thruster.tickServer();
        thruster.tickServer();
        assertTrue(thruster.isOn);
        thruster.tickServer();
        assertFalse(thruster.isOn);
        assertEquals(XenonThrusterBlockEntity.CONSUMPTION, thruster.power);
    }

    @Test
    void hydrobayPlantsItsLineUnderLitLampsAndHarvestsRipeCropsForOxygen() {
        HydroponicBlockEntity bay = place(level, BlockPos.ZERO, IndustryBlocksSpace.HYDROBAY.get());
        bay.setItem(HydroponicBlockEntity.SLOT_PLANT, new ItemStack(TerrainItemsSpace.STRAWBERRY.get(), 5));
        bay.tanks[0].setFill(1_000);
        bay.setPower(HydroponicBlockEntity.MAX_POWER);
        bay.tickServer();
        assertEquals(2, bay.getItem(HydroponicBlockEntity.SLOT_PLANT).getCount());
        BlockPos[] spots = {new BlockPos(-1, 1, 0), new BlockPos(0, 1, 0), new BlockPos(1, 1, 0)};
        for (BlockPos spot : spots) assertTrue(level.getBlockState(spot).is(FloraBlocksSpace.CROP_STRAWBERRY.get()));
        BlockPos lamp = new BlockPos(1, 2, 0);
        assertTrue(level.getBlockState(lamp).is(SpaceCellBuckets.HYDROBAY_LIT_CELLS.get()));

        // Without light a crop is held back at the age last accounted for.
        bay.setPower(0);
        level.setBlock(spots[0], FloraBlocksSpace.CROP_STRAWBERRY.get().getStateForAge(4), 3);
        bay.tickServer();
        assertEquals(0, FloraBlocksSpace.CROP_STRAWBERRY.get().getAge(level.getBlockState(spots[0])));
        assertFalse(level.getBlockState(lamp).is(SpaceCellBuckets.HYDROBAY_LIT_CELLS.get()));

        bay.setPower(HydroponicBlockEntity.MAX_POWER);
        for (BlockPos spot : spots) level.setBlock(spot, FloraBlocksSpace.CROP_STRAWBERRY.get().getStateForAge(7), 3);
        bay.tickServer();
        assertArrayEquals(new int[] {1_000 - 3 * 7 * 15, 3 * 7 * 15}, fills(bay.tanks));
        ItemStack harvest = bay.getItem(HydroponicBlockEntity.SLOT_OUTPUT_START);
        assertTrue(harvest.is(TerrainItemsSpace.STRAWBERRY.get()) && harvest.getCount() == 9);
    }
}
