// Stand-in for the HBM Nuclear Tech base mod (turbine block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine.thermal;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.ModBlockEntities;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
public class LeviathanTurbineBlockEntity extends MachineBlockEntity {
    public final FluidTankNTM[] tanks = { new FluidTankNTM(NTMFluids.STEAM, 1_000_000), new FluidTankNTM(NTMFluids.SPENTSTEAM, 1_000_000) };
    public final long[] info = new long[3];
    public int turnTimer;
    public long powerBuffer;
    public boolean operational;
    public LeviathanTurbineBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.CHUNGUS.get(), pos, state, 0); }
    public final void hbm$syncSet$LeviathanTurbineBlockEntity$turnTimer(int next) { if (turnTimer != next) { turnTimer = next; syncUnitsChanged(3, 1); } }
    public final void hbm$syncSet$TurbineBaseBlockEntity$powerBuffer(long next) { if (powerBuffer != next) { powerBuffer = next; syncUnitsChanged(3, 1); } }
    public final void hbm$syncSet$TurbineBaseBlockEntity$operational(boolean next) { if (operational != next) { operational = next; syncUnitsChanged(3, 1); } }
}
