/*
 * Runs the saucer on the server each tick. With a living target it sets its motion toward a point
 * HOVER blocks above the target and strikes the target directly on every SHOT_TICKS-th tick with
 * its tier's damage. With no target, or a dead one, it only coasts to a stop. The attributes start
 * at CLAY health.
 */
package com.ralvetix.entity.mob.siege;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A small flying saucer of the siege. It hovers above its target and shoots it every SHOT_TICKS
 * with its tier's damage.
 */
public class SiegeUFOEntity extends SiegeMobEntity {

    public static final int SHOT_TICKS = 30;
    /** Height above the target it keeps. */
    public static final double HOVER = 4D;

    public SiegeUFOEntity(EntityType<? extends SiegeUFOEntity> type, Level level) {
        super(type, level, 1F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.FOLLOW_RANGE, 50D)
                .add(Attributes.MAX_HEALTH, SiegeTier.CLAY.health);
    }

    @Override
    public void tick() {
        super.tick();
        // Clients skip the steering and the shots; only the server level moves the saucer and
        // deals damage.
        if (!(level() instanceof ServerLevel level)) return;
        LivingEntity target = getTarget();
        if (target == null || !target.isAlive()) {
            // Each tick keeps four fifths of the speed, so the saucer slows smoothly rather than
            // stopping dead.
            setDeltaMovement(getDeltaMovement().scale(0.8));
        } else {
            // Heads for the hover point at a tenth of the distance a tick; the mob's travel applies it.
            Vec3 hover = target.position().add(0, HOVER, 0);
            setDeltaMovement(hover.subtract(position()).scale(0.1));
            // Fires on ticks 0, 30, 60 and so on of the saucer's own count, with no projectile,
            // whatever the distance to the target.
            if (tickCount % SHOT_TICKS == 0)
                target.hurtServer(level, damageSources().mobAttack(this), getTier().damage);
        }
    }
}
