// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
import com.hbm.explosion.vanillant.ComposableExplosion;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
public class CellDestruction implements ComposableExplosion.BlockProcessor {
    public final boolean drops;
    public ComposableExplosion.BlockMutator mutator;
    private CellDestruction(boolean drops) { this.drops = drops; }
    public static CellDestruction decay() { return new CellDestruction(true); }
    public static CellDestruction noDrops() { return new CellDestruction(false); }
    public CellDestruction transform(ComposableExplosion.BlockMutator mutator) { this.mutator = mutator; return this; }
    @Override public void process(ComposableExplosion ex, Set<BlockPos> blocks) {
        for (BlockPos pos : blocks) {
            BlockState old = ex.level.getBlockState(pos);
            BlockState next = mutator == null ? null : mutator.mutate(ex, pos, old);
            if (next == null) ex.level.destroyBlock(pos, drops);
            else ex.level.setBlock(pos, next, 3);
        }
        if (mutator instanceof ShellBlockTransform shell) shell.finish(ex, blocks);
    }
}
