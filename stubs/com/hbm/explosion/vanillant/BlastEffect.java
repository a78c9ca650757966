// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant;
public interface BlastEffect {
    void apply(ComposableExplosion explosion);
}
