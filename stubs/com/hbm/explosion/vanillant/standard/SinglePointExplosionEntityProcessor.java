// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
import com.hbm.explosion.vanillant.ComposableExplosion;
import com.hbm.explosion.vanillant.CustomDamageHandler;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
public class SinglePointExplosionEntityProcessor implements ComposableExplosion.EntityProcessor {
    public static final ResourceKey<DamageType> EXPLOSION = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("explosion"));
    public float range = 2F;
    public boolean selfDamage;
    public CustomDamageHandler hook;
    public SinglePointExplosionEntityProcessor range(float range) { this.range = range; return this; }
    public SinglePointExplosionEntityProcessor selfDamage() { selfDamage = true; return this; }
    public SinglePointExplosionEntityProcessor hook(CustomDamageHandler hook) { this.hook = hook; return this; }
    protected float damage(ComposableExplosion ex, double scaled) { return (float) ((scaled * scaled + scaled) / 2.0 * 7.0 * ex.size * 2.0 + 1.0); }
    @Override public void process(ComposableExplosion ex) {
        if (!(ex.level instanceof ServerLevel server)) return;
        double reach = ex.size * range;
        Vec3 centre = new Vec3(ex.posX, ex.posY, ex.posZ);
        for (Entity e : ex.level.getEntities(selfDamage ? null : ex.exploder, AABB.ofSize(centre, reach * 2, reach * 2, reach * 2))) {
            double dist = Math.sqrt(e.distanceToSqr(centre.x, centre.y, centre.z)) / reach;
            if (dist > 1.0) continue;
            double scaled = 1.0 - dist;
            e.hurtServer(server, ex.level.damageSources().source(EXPLOSION), damage(ex, scaled));
            if (hook != null) hook.handleAttack(ex, e, scaled);
        }
    }
}
