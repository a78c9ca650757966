// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
import com.hbm.explosion.vanillant.ComposableExplosion;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
public class ShellBlockTransform implements ComposableExplosion.BlockMutator {
    public final Supplier<BlockState> shell;
    public ShellBlockTransform(Supplier<BlockState> shell) { this.shell = shell; }
    @Override public BlockState mutate(ComposableExplosion ex, BlockPos pos, BlockState state) { return null; }
    void finish(ComposableExplosion ex, Set<BlockPos> blocks) {
        for (BlockPos pos : blocks) for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            if (!blocks.contains(n) && !ex.level.getBlockState(n).isAir()) ex.level.setBlock(n, shell.get(), 3);
        }
    }
}
