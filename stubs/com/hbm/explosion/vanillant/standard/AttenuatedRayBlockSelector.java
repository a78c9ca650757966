// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
import com.hbm.explosion.vanillant.ComposableExplosion;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
public class AttenuatedRayBlockSelector implements ComposableExplosion.BlockSelector {
    public final int resolution;
    public AttenuatedRayBlockSelector(int resolution) { this.resolution = resolution; }
    public AttenuatedRayBlockSelector() { this(16); }
    @Override public Set<BlockPos> select(ComposableExplosion ex) {
        Set<BlockPos> out = new LinkedHashSet<>();
        for (int i = 0; i < resolution; i++) for (int j = 0; j < resolution; j++) for (int k = 0; k < resolution; k++) {
            if (i != 0 && i != resolution - 1 && j != 0 && j != resolution - 1 && k != 0 && k != resolution - 1) continue;
            double dx = i / (resolution - 1.0) * 2 - 1, dy = j / (resolution - 1.0) * 2 - 1, dz = k / (resolution - 1.0) * 2 - 1;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx /= len; dy /= len; dz /= len;
            float power = ex.size * (0.7F + ex.level.getRandom().nextFloat() * 0.6F);
            double x = ex.posX, y = ex.posY, z = ex.posZ;
            for (; power > 0; power -= 0.225F, x += dx * 0.3, y += dy * 0.3, z += dz * 0.3) {
                BlockPos pos = BlockPos.containing(x, y, z);
                BlockState state = ex.level.getBlockState(pos);
                if (state.isAir()) continue;
                power -= (state.getBlock().getExplosionResistance() + 0.3F) * 0.3F;
                if (power > 0) out.add(pos);
            }
        }
        return out;
    }
}
