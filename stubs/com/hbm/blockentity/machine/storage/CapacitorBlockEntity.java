// Stand-in for the HBM Nuclear Tech base mod (capacitor block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine.storage;
import com.hbm.api.energymk2.EnergyHandler;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blocks.ModBlockEntities;
import com.hbm.blocks.machine.storage.CapacitorBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
public class CapacitorBlockEntity extends MachineBlockEntity implements EnergyHandler {
    public long power, maxPower;
    public CapacitorBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.CAPACITOR.get(), pos, state, 0); if (state.getBlock() instanceof CapacitorBlock c) maxPower = c.maxPower; }
    public long getPower() { return power; }
    public void setPower(long power) { this.power = power; }
    public long getMaxPower() { return maxPower; }
}
