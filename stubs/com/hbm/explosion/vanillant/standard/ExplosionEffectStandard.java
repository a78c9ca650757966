// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
import com.hbm.explosion.vanillant.BlastEffect;
import com.hbm.explosion.vanillant.ComposableExplosion;
public class ExplosionEffectStandard implements BlastEffect {
    /**
     * Does nothing in this stub, unlike the mod's standard effect, which plays the explosion sound
     * and particles.
     */
    @Override public void apply(ComposableExplosion explosion) {}
}
