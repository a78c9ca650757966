/*
 * Defines an armoured ground mob that hunts players and other mobs, turns a turret towards its
 * target on the client and dies in a delayed fiery explosion. setTarget copies the target's entity
 * id into synced data; each client tick aimTurret reads it back and eases the turret yaw, while
 * tick turns the body after the head on both sides. Incoming damage passes through the static
 * plated filter, which WarBehemothEntity also uses.
 */
package com.ralvetix.entity.mob;

import com.hbm.api.environment.SuffocationImmune;
import com.hbm.entity.mob.EggVulnerableEntity;
import com.hbm.handler.threading.TargetPoint;
import com.hbm.packet.PacketWire;
import com.hbm.packet.layout.GasFlameLayout;
import com.hbm.particle.helper.ExplosionCreator;
import com.hbm.sound.ModSounds;
import com.hbm.sound.WorldSounds;
import com.ralvetix.entity.mob.ai.StepTowardsTargetGoal;
import com.ralvetix.entity.mob.ai.TankshellGoal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;

import org.jspecify.annotations.Nullable;

public class TankbotEntity extends EggVulnerableEntity implements SuffocationImmune {
    /**
     * Target entity id synced to clients for turret aiming; 0 when there is no target.
     */
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.defineId(TankbotEntity.class, EntityDataSerializers.INT);

    private float headTargetYaw;
    private float headTargetYawO;

    public TankbotEntity(EntityType<? extends TankbotEntity> type, Level level) {
        super(type, level);
        setPathfindingMalus(PathType.WATER, -1F);
        // Dying counts up from -50, giving tickDeath 45 ticks before it removes the entity itself
        // at -5.
        deathTime = -50;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.FOLLOW_RANGE, 60D)
                .add(Attributes.ATTACK_DAMAGE, 15D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1D)
                .add(Attributes.MAX_HEALTH, 180D);
    }

    @Override
    protected void registerGoals() {
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 0, true, false, null));
        goalSelector.addGoal(5, new RandomStrollGoal(this, 0.2));
        // Lower priority numbers win, so players come first; the predicate keeps this search from
        // picking another Tankbot.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Mob.class, 0, true, true, (target, level) -> !(target instanceof TankbotEntity)));
        targetSelector.addGoal(3, new HurtByTargetGoal(this));
        goalSelector.addGoal(3, new StepTowardsTargetGoal(this, 50D, 0.2, 200, 20, 0.6));
        goalSelector.addGoal(4, new TankshellGoal(this, 2, 10, 30));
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
    public void tick() {
        super.tick();
        if (level().isClientSide()) aimTurret();
        // Body yaw follows head yaw by at most one degree per tick, e.g. head 30 and body 0 leaves
        // the body at 1.
        setYRot(getYRot() + Mth.clamp(Mth.wrapDegrees(getYHeadRot() - getYRot()), -1f, 1f));
    }

    private void aimTurret() {
        headTargetYawO = headTargetYaw;
        if (level().getEntity(entityData.get(TARGET)) instanceof LivingEntity target) {
            // Subtracting 90 turns the atan2 bearing from +X into Minecraft yaw, so a target
            // straight along +Z gives 0.
            double tYaw = Math.atan2(target.getZ() - getZ(), target.getX() - getX()) * (180F / (float) Math.PI) - 90;
            // Closes a tenth of the wrapped gap per tick, e.g. from 0 towards 40 it reaches 4,
            // then 7.6; wrapping keeps it turning the short way.
            headTargetYaw += Mth.wrapDegrees(tYaw - headTargetYaw) * 0.1;
        }
    }

    public float headTargetYaw(float partialTick) {
        return Mth.lerp(partialTick, headTargetYawO, headTargetYaw);
    }


    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return super.hurtServer(level, source, plated(source, amount));
    }

    // Armour plating: immune to fire and magic, resists projectiles and explosions, softens large hits
    static float plated(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.IS_FIRE)) amount = 0;
        if (source.is(DamageTypes.MAGIC) || source.is(DamageTypes.INDIRECT_MAGIC)) amount = 0;
        // Factors multiply, so a source tagged both projectile and explosion takes an eighth.
        if (source.is(DamageTypeTags.IS_PROJECTILE)) amount *= 0.25F;
        if (source.is(DamageTypeTags.IS_EXPLOSION)) amount *= 0.5F;

        // Excess over 50 is quartered after the factors, e.g. a 300 explosion becomes 150, then 50
        // + 100 × 0.25 = 75.
        if (amount > 50) amount = 50 + (amount - 50) * 0.25F;
        return amount;
    }

    @Override
    protected void tickDeath() {
        if (level() instanceof ServerLevel level) {
            // Checked before super.tickDeath increments deathTime, so -30 is reached 20 ticks
            // after dying begins.
            if (this.deathTime == -30) {
                WorldSounds.play(this, ModSounds.CHOPPER_DAMAGE.get(), 10, 1);
            }
            if (this.deathTime >= -30) {
                // From then on every server tick sends a flame particle packet to clients around a
                // point one block above the feet, with range 150.
                PacketWire.sendToAllAround(
                        GasFlameLayout.encode(getX(), getY() + 1, getZ(), random.nextGaussian(), 0.4, random.nextGaussian(), 6.5F),
                        new TargetPoint(level, getX(), getY() + 1, getZ(), 150)
                );
            }

            if (this.deathTime == -5) {
                // Power 5 with fire, but ExplosionInteraction.NONE leaves blocks intact.
                level.explode(this, getX(), getY(), getZ(), 5, true, Level.ExplosionInteraction.NONE);
                ExplosionCreator.composeEffectSmall(level, getX(), getY(), getZ());
                // Removal here ends the sequence before the superclass's own removal point.
                remove(RemovalReason.KILLED);
            }
        }
        super.tickDeath();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return ModSounds.ENTITY_CYBERCRAB.get();
    }

    @Override
    public boolean removeWhenFarAway(double dist) {
        return false;
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor level, EntitySpawnReason spawnReason) {
        // Spawns placed during chunk generation skip the usual spawn checks.
        return spawnReason == EntitySpawnReason.CHUNK_GENERATION || super.checkSpawnRules(level, spawnReason);
    }
}
