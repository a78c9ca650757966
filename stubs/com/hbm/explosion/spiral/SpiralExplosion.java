// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.spiral;
import net.minecraft.world.level.Level;
public class SpiralExplosion {
    public final Level level;
    public final int ox, oy, oz, gridSize;
    public final ExplosionColumnProcessor processor;
    private int ring, step;
    public SpiralExplosion(Level level, int ox, int oy, int oz, int gridSize, ExplosionColumnProcessor processor) {
        this.level = level; this.ox = ox; this.oy = oy; this.oz = oz; this.gridSize = gridSize; this.processor = processor;
    }
    /** Processes the next column, ring by ring outwards from the centre; true once the last ring is done. */
    public boolean advanceColumn() {
        if (ring > gridSize) return true;
        int side = ring == 0 ? 0 : step / (2 * ring), off = ring == 0 ? 0 : step % (2 * ring);
        int x = switch (side) { case 0 -> ox - ring + off; case 1 -> ox + ring; case 2 -> ox + ring - off; default -> ox - ring; };
        int z = switch (side) { case 0 -> oz - ring; case 1 -> oz - ring + off; case 2 -> oz + ring; default -> oz + ring - off; };
        processor.processColumn(this, x, z);
        if (++step >= Math.max(1, 8 * ring)) { ring++; step = 0; }
        return ring > gridSize;
    }
}
