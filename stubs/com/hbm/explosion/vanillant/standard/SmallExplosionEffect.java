// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
import com.hbm.explosion.vanillant.BlastEffect;
import com.hbm.explosion.vanillant.ComposableExplosion;
public class SmallExplosionEffect implements BlastEffect {
    public final int cloudCount;
    public final float cloudScale, cloudSpeed;
    public SmallExplosionEffect(int cloudCount, float cloudScale, float cloudSpeed) { this.cloudCount = cloudCount; this.cloudScale = cloudScale; this.cloudSpeed = cloudSpeed; }
    @Override public void apply(ComposableExplosion explosion) {}
}
