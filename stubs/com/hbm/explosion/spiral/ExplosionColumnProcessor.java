// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.spiral;
public interface ExplosionColumnProcessor {
    void processColumn(SpiralExplosion explosion, int x, int z);
}
