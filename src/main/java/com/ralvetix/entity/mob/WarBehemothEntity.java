/*
 * Defines a heavy stepping ground mob that targets players and other mobs, runs BehemothGunGoal
 * and pitches its gun towards its target on the client. setTarget syncs the target's entity id; on
 * clients, aimBody eases the pitch each tick, while ClientInterpolation calls aimBodyYaw before
 * each interpolation step to pull the body yaw towards the target. On the server, tick adds extra
 * downward velocity, and damage passes through TankbotEntity.plated.
 */
package com.ralvetix.entity.mob;

import com.hbm.api.environment.SuffocationImmune;
import com.hbm.entity.mob.EggVulnerableEntity;
import com.hbm.sound.ModSounds;
import com.ralvetix.entity.mob.ai.BehemothGunGoal;
import com.ralvetix.entity.mob.ai.StepTowardsTargetGoal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SteppedInterpolationHandler;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;

import org.jspecify.annotations.Nullable;

public class WarBehemothEntity extends EggVulnerableEntity implements SuffocationImmune {
    /**
     * Target entity id, 0 when none; read by both client-side aiming methods.
     */
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.defineId(WarBehemothEntity.class, EntityDataSerializers.INT);

    private float aimPitch;
    private float aimPitchO;

    public WarBehemothEntity(EntityType<? extends WarBehemothEntity> type, Level level) {
        super(type, level);
        setPathfindingMalus(PathType.WATER, -1F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.FOLLOW_RANGE, 50D)
                .add(Attributes.ATTACK_DAMAGE, 15D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1D)
                .add(Attributes.MAX_HEALTH, 200D)
                .add(Attributes.STEP_HEIGHT, 5D);
    }

    @Override
    protected void registerGoals() {
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 0, true, false, null));
        // The predicate keeps the nearest-mob search from picking another Behemoth; retaliation
        // sits at priority 5 here, below both searches.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Mob.class, 0, true, true, (target, level) -> !(target instanceof WarBehemothEntity)));
        goalSelector.addGoal(3, new StepTowardsTargetGoal(this, 50D, 0.3, 50, 10, 0.6));
        goalSelector.addGoal(4, new BehemothGunGoal(this, 3, 35, 30));
        targetSelector.addGoal(5, new HurtByTargetGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(TARGET, 0);
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        super.setTarget(target);
        entityData.set(TARGET, target != null ? target.getId() : 0);
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        // Only clients get the custom handler; the server keeps the default one.
        return level().isClientSide() ? (InterpolationHandler) (Object) new ClientInterpolation(this) : super.createInterpolationHandler();
    }

    // Client-side interpolation that turns the body towards the target before each step
    private static final class ClientInterpolation extends SteppedInterpolationHandler {
        private ClientInterpolation(WarBehemothEntity entity) {
            super(entity);
        }

        @Override
        protected void doInterpolate() {
            ((WarBehemothEntity) entity).aimBodyYaw();
            super.doInterpolate();
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) aimBody();
        else setDeltaMovement(getDeltaMovement().add(0, -0.1, 0));
    }

    private void aimBodyYaw() {
        // Acts only while a position update is being interpolated and the synced target resolves
        // on this client; otherwise the yaw is left untouched.
        if (getInterpolation().hasActiveInterpolation() && level().getEntity(entityData.get(TARGET)) instanceof LivingEntity target) {
            double dx = target.getX() - this.getX();
            double dz = target.getZ() - this.getZ();
            // Same bearing-to-yaw conversion as TankbotEntity.aimTurret.
            double tYaw = Math.atan2(dz, dx) * (180 / Math.PI) - 90;
            ((BehemothYawTarget) this.getInterpolation()).ralvetix$pullYaw(tYaw);
        }
    }

    private void aimBody() {
        aimPitchO = aimPitch;
        if (level().getEntity(entityData.get(TARGET)) instanceof LivingEntity target) {
            double dx = target.getX() - this.getX();
            double dy = target.getEyeY() - this.getEyeY();
            double dz = target.getZ() - this.getZ();

            // Minecraft pitch is positive when looking down, hence the negation: a target 10
            // blocks higher at 10 blocks horizontal gives atan2 45° and a pitch of -45.
            double tPitch = Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * -(180F / (float) Math.PI);

            // Eased by a tenth of the wrapped difference per tick, with aimPitchO already saved
            // for render interpolation.
            aimPitch += Mth.wrapDegrees(tPitch - aimPitch) * 0.1;
        }
    }

    public float aimPitch(float partialTick) {
        return Mth.lerp(partialTick, aimPitchO, aimPitch);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Shares the Tankbot plating rules, with fire and magic fully blocked.
        return super.hurtServer(level, source, TankbotEntity.plated(source, amount));
    }

    @Override
    protected float getFlyingSpeed() {
        // No air control: while airborne, movement input adds no horizontal speed.
        return 0;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.ENTITY_CYBERCRAB.get();
    }

    @Override
    public boolean removeWhenFarAway(double dist) {
        // Never despawns because of distance.
        return false;
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor level, EntitySpawnReason spawnReason) {
        // Chunk-generation spawns bypass the normal spawn rules.
        return spawnReason == EntitySpawnReason.CHUNK_GENERATION || super.checkSpawnRules(level, spawnReason);
    }
}
