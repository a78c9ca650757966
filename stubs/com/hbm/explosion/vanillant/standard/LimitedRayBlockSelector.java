// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
import com.hbm.explosion.vanillant.ComposableExplosion;
import java.util.Set;
import net.minecraft.core.BlockPos;
public class LimitedRayBlockSelector implements ComposableExplosion.BlockSelector {
    public final double maxResistance;
    public final int resolution;
    public LimitedRayBlockSelector(double maxResistance, int resolution) { this.maxResistance = maxResistance; this.resolution = resolution; }
    @Override public Set<BlockPos> select(ComposableExplosion ex) {
        Set<BlockPos> out = new AttenuatedRayBlockSelector(resolution).select(ex);
        out.removeIf(pos -> ex.level.getBlockState(pos).getBlock().getExplosionResistance() > maxResistance);
        return out;
    }
}
