package com.ralvetix.machines;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.AlkylationBlockEntity;
import com.ralvetix.blockentity.machine.CryoDistillBlockEntity;
import com.ralvetix.blocks.IndustryBlocksSpace;
import com.ralvetix.inventory.fluid.FluidsSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class FluidMachinesTest {
    private final ServerLevel level = TestHost.server().overworld();

    @SuppressWarnings("unchecked")
    static <T> T place(ServerLevel level, BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        return (T) level.getBlockEntity(pos);
    }

    @Test
    void cryoDistillSplitsAirIntoItsFourGases() {
        CryoDistillBlockEntity cryo = place(level, BlockPos.ZERO, IndustryBlocksSpace.MACHINE_CRYO_DISTILL.get());
        cryo.tanks[0].setFill(150);
        cryo.setPower(CryoDistillBlockEntity.MAX_POWER);
        cryo.tickServer();
        assertEquals(50, cryo.tanks[0].getFill());
        assertEquals(70, cryo.tanks[1].getFill());
        assertEquals(20, cryo.tanks[2].getFill());
        assertEquals(CryoDistillBlockEntity.MAX_POWER - CryoDistillBlockEntity.CONSUMPTION, cryo.power);
        cryo.tickServer();
        assertEquals(50, cryo.tanks[0].getFill());
    }
}
