// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.spiral;
import net.minecraft.world.level.Level;
public class SpiralExplosion {
    public final Level level;
    public final int ox, oy, oz, gridSize;
    public final ExplosionColumnProcessor processor;
    public SpiralExplosion(Level level, int ox, int oy, int oz, int gridSize, ExplosionColumnProcessor processor) {
        this.level = level; this.ox = ox; this.oy = oy; this.oz = oz; this.gridSize = gridSize; this.processor = processor;
    }
}
