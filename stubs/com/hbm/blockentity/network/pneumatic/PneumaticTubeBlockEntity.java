// Stand-in for the HBM Nuclear Tech base mod (pneumatic tube block entities), written for this project; not that program's code.
package com.hbm.blockentity.network.pneumatic;
import com.hbm.blocks.ModBlockEntities;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
public class PneumaticTubeBlockEntity extends BlockEntity {
    public final FluidTankNTM gasTank = new FluidTankNTM(NTMFluids.AIR, 4_000);
    public @Nullable Direction intakeFace, outletFace;
    public PneumaticTubeBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.PNEUMATIC_TUBE.get(), pos, state); }
    public boolean hasIntake() { return intakeFace != null; }
}
