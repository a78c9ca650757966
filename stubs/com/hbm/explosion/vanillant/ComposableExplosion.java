// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant;
import com.hbm.explosion.vanillant.standard.AttenuatedRayBlockSelector;
import com.hbm.explosion.vanillant.standard.CellDestruction;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
public class ComposableExplosion {
    public interface BlockSelector { Set<BlockPos> select(ComposableExplosion explosion); }
    public interface BlockProcessor { void process(ComposableExplosion explosion, Set<BlockPos> blocks); }
    public interface BlockMutator { BlockState mutate(ComposableExplosion explosion, BlockPos pos, BlockState state); }
    public interface EntityProcessor { void process(ComposableExplosion explosion); }
    public final Level level;
    public final double posX, posY, posZ;
    public final float size;
    public final Entity exploder;
    public boolean antimatter;
    public BlockSelector blockSelector;
    public BlockProcessor blockProcessor;
    public EntityProcessor entityProcessor;
    public BlastEffect[] effects = new BlastEffect[0];
    public ComposableExplosion(Level level, double x, double y, double z, float size, Entity exploder) {
        this.level = level; posX = x; posY = y; posZ = z; this.size = size; this.exploder = exploder;
    }
    public ComposableExplosion(Level level, double x, double y, double z, float size) { this(level, x, y, z, size, null); }
    public ComposableExplosion(Level level, BlockPos pos, float size) { this(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, size, null); }
    public ComposableExplosion antimatter() { antimatter = true; return this; }
    public ComposableExplosion blockSelector(BlockSelector s) { blockSelector = s; return this; }
    public ComposableExplosion blockProcessor(BlockProcessor p) { blockProcessor = p; return this; }
    public ComposableExplosion entityProcessor(EntityProcessor p) { entityProcessor = p; return this; }
    public ComposableExplosion effects(BlastEffect[] effects) { this.effects = effects; return this; }
    public void explode() {
        if (level.isClientSide()) return;
        BlockSelector s = blockSelector != null ? blockSelector : new AttenuatedRayBlockSelector();
        BlockProcessor p = blockProcessor != null ? blockProcessor : antimatter ? CellDestruction.noDrops() : CellDestruction.decay();
        if (blockSelector != null || blockProcessor != null || antimatter) p.process(this, s.select(this));
        if (entityProcessor != null) entityProcessor.process(this);
        for (BlastEffect e : effects) e.apply(this);
    }
}
