// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.projectile;
import com.hbm.items.weapon.sedna.BulletConfig;
import com.hbm.entity.ModEntities;
import com.hbm.entity.SimpleEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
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
    /** The beam hurts the first living entity along its direction within range and ends there. */
    public void performHitscanExternal(double range) { double hit = strike(this, shooter, damage, position(), direction, range, false); beamLength = hit < 0 ? range : hit; }
    @Override public void tick() { super.tick(); discard(); }
    /** Walks a tenth of a block at a time to the first living entity other than the shooter, which it hurts, or (if blocks stop it) the first block; how far it went, or -1 if it met neither. */
    static double strike(Entity bullet, LivingEntity shooter, float damage, Vec3 from, Vec3 direction, double length, boolean blocks) {
        if (!(bullet.level() instanceof ServerLevel level)) return -1;
        List<LivingEntity> near = level.getEntitiesOfClass(LivingEntity.class, new AABB(from, from.add(direction.scale(length))).inflate(0.1), e -> e != shooter && e.isAlive());
        for (double d = 0; d <= length; d += 0.1) {
            Vec3 p = from.add(direction.scale(d));
            for (LivingEntity e : near) if (e.getBoundingBox().contains(p)) { e.hurtServer(level, level.damageSources().mobProjectile(bullet, shooter), damage); return d; }
            if (blocks && !level.getBlockState(BlockPos.containing(p.x, p.y, p.z)).isAir()) return d;
        }
        return -1;
    }
}
