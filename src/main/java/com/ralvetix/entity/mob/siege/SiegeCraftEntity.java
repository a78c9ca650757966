/*
 * Runs the siege carrier's lock-on strike from its server tick. With no beam running and a living
 * target, it stores the target's feet as the lock-on point, raises the synched beam flag and
 * starts beamTimer. The timer counts down; partway down, strike clears the beam and hurts living
 * things near the point. The rest of the count is the cooldown before the next lock-on. The beam
 * flag and point are synched so the client can draw the beam.
 */
package com.ralvetix.entity.mob.siege;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * The siege's carrier. It locks onto where its target stands, holds the lock-on beam there for
 * BEAM_TICKS, then strikes everything within STRIKE_RADIUS of that point with its tier's damage.
 * It has ten times its tier's health.
 */
public class SiegeCraftEntity extends SiegeMobEntity {
    /**
     * True while the beam is held, for the client's rendering.
     */
    private static final EntityDataAccessor<Boolean> BEAM = SynchedEntityData.defineId(SiegeCraftEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * The lock-on point, stored as floats for syncing.
     */
    private static final EntityDataAccessor<Vector3f> LOCKON = SynchedEntityData.defineId(SiegeCraftEntity.class, EntityDataSerializers.VECTOR3);

    public static final int BEAM_TICKS = 60;
    public static final int COOLDOWN_TICKS = 100;
    public static final double STRIKE_RADIUS = 3D;

    /**
     * Ticks left in beam plus cooldown; not saved, so a reload starts with a fresh lock-on.
     */
    private int beamTimer;

    public SiegeCraftEntity(EntityType<? extends SiegeCraftEntity> type, Level level) {
        // healthFactor 10: setTier gives it ten times the tier's health.
        super(type, level, 10F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The clay value here is only the health it has before setTier runs.
        return Monster.createMonsterAttributes()
                .add(Attributes.FOLLOW_RANGE, 80D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1D)
                .add(Attributes.MAX_HEALTH, SiegeTier.CLAY.health * 10);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(BEAM, false);
        builder.define(LOCKON, new Vector3f());
    }

    public boolean getBeam() {
        return entityData.get(BEAM);
    }

    public Vec3 getLockon() {
        Vector3f v = entityData.get(LOCKON);
        return new Vec3(v.x, v.y, v.z);
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel level)) return;
        LivingEntity target = getTarget();
        if (beamTimer > 0) {
            // Counts down while the beam holds; the strike lands when it reaches BEAM_TICKS past the cooldown.
            if (--beamTimer == COOLDOWN_TICKS) strike(level);
        } else if (target != null && target.isAlive()) {
            // The point stays fixed, so a target that walks more than STRIKE_RADIUS away escapes
            // the strike.
            entityData.set(LOCKON, new Vector3f((float) target.getX(), (float) target.getY(), (float) target.getZ()));
            entityData.set(BEAM, true);
            // 160: the strike lands when the timer reaches 100, 60 ticks later, and the next
            // lock-on comes 100 ticks after that.
            beamTimer = COOLDOWN_TICKS + BEAM_TICKS;
        }
    }

    private void strike(ServerLevel level) {
        entityData.set(BEAM, false);
        Vec3 at = getLockon();
        // The box gathers candidates and the distance check trims them to a sphere measured from
        // each entity's feet. The carrier itself is skipped.
        for (LivingEntity hit : level.getEntitiesOfClass(LivingEntity.class, new AABB(at, at).inflate(STRIKE_RADIUS)))
            if (hit != this && hit.position().distanceTo(at) <= STRIKE_RADIUS)
                hit.hurtServer(level, damageSources().mobAttack(this), getTier().damage);
    }
}
