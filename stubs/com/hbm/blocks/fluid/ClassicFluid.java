// Stand-in for the HBM Nuclear Tech base mod (classic fluids), written for this project; not that program's code.
package com.hbm.blocks.fluid;
import com.hbm.registration.Reg;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
public class ClassicFluid extends Fluid {
    public final Spec spec;
    public final boolean source;
    public ClassicFluid(Spec spec, boolean source) { super(() -> spec.block().get()); this.spec = spec; this.source = source; }
    public Spec spec() { return spec; }
    public void tick(ServerLevel level, BlockPos pos, BlockState before, FluidState fluid) {
        BlockState after = level.getBlockState(pos);
    }
    public enum Physics { WATER }
    public record Spec(Physics physics, int quanta, int tickDelay, int density, boolean displacesLiquids, Identifier sprite, Supplier<? extends Block> block, Supplier<ItemStack> bucket, Supplier<Fluid> kind) {}
    public record Pair(Spec spec, Reg.Handle<Fluid> source, Reg.Handle<Fluid> flowing) {}
}
