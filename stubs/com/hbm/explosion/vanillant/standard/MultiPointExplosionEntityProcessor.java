// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
public class MultiPointExplosionEntityProcessor extends SinglePointExplosionEntityProcessor {
    public final double baseDamage;
    public MultiPointExplosionEntityProcessor(double baseDamage) { this.baseDamage = baseDamage; }
    @Override public MultiPointExplosionEntityProcessor range(float range) { super.range(range); return this; }
    @Override protected float damage(com.hbm.explosion.vanillant.ComposableExplosion ex, double scaled) { return (float) (baseDamage * scaled); }
}
