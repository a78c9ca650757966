// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.projectile;
import com.hbm.items.weapon.sedna.BulletConfig;
import com.hbm.entity.ModEntities;
import com.hbm.entity.SimpleEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
public class BulletBeamBaseEntity extends SimpleEntity {
    public static final EntityType<BulletBeamBaseEntity> TYPE = ModEntities.BULLET_BEAM.get();
    public final LivingEntity shooter;
    public final BulletConfig config;
    public final float damage;
    public double beamLength;
    public Vec3 direction = Vec3.ZERO;
    public BulletBeamBaseEntity(LivingEntity shooter, BulletConfig config, float damage) {
        super(TYPE, shooter.level());
        this.shooter = shooter; this.config = config; this.damage = damage;
    }
    public void setRotationsFromVector(Vec3 direction) { this.direction = direction.normalize(); }
    public void performHitscanExternal(double range) { beamLength = range; }
}
