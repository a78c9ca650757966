// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
public class WeaponExplosionEntityProcessor extends SinglePointExplosionEntityProcessor {
    public final double damageMod;
    public final float maxDamage;
    public WeaponExplosionEntityProcessor(double damageMod, float maxDamage) { this.damageMod = damageMod; this.maxDamage = maxDamage; }
    @Override protected float damage(com.hbm.explosion.vanillant.ComposableExplosion ex, double scaled) { return Math.min(maxDamage, (float) (super.damage(ex, scaled) * damageMod)); }
}
