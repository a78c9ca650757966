// Stand-in for the HBM Nuclear Tech base mod (condenser block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine.thermal;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.ModBlockEntities;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
public class PoweredCondenserBlockEntity extends MachineBlockEntity {
    public final FluidTankNTM[] tanks = { new FluidTankNTM(NTMFluids.SPENTSTEAM, 100_000), new FluidTankNTM(NTMFluids.byName("WATER"), 100_000) };
    public int waterTimer;
    public int throughput;
    public PoweredCondenserBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.CONDENSER_POWERED.get(), pos, state, 0); }
    public final void hbm$syncSet$SteamCondenserBlockEntity$waterTimer(int next) { if (waterTimer != next) { waterTimer = next; syncUnitsChanged(3, 1); } }
}
