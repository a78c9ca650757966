package com.ralvetix.entity.mob.siege;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * A small flying saucer of the siege. It hovers above its target and shoots it every SHOT_TICKS
 * with its tier's damage; hits on it go through the tier's armour first.
 */
public class SiegeUFOEntity extends Monster {
    /** Tier id, synced so the client picks the skin. */
    private static final EntityDataAccessor<Integer> TIER = SynchedEntityData.defineId(SiegeUFOEntity.class, EntityDataSerializers.INT);

    public static final int SHOT_TICKS = 30;
    /** Height above the target it keeps. */
    public static final double HOVER = 4D;

    public SiegeUFOEntity(EntityType<? extends SiegeUFOEntity> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.FOLLOW_RANGE, 50D)
                .add(Attributes.MAX_HEALTH, SiegeTier.CLAY.health);
    }

    @Override
    protected void registerGoals() {
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 0, false, false, null));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(TIER, 0);
    }

    public SiegeTier getTier() {
        return SiegeTier.byId(entityData.get(TIER));
    }

    /** Also sets max health to the tier's and heals to full. */
    public void setTier(SiegeTier tier) {
        entityData.set(TIER, tier.id);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(tier.health);
        setHealth(getMaxHealth());
    }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel level)) return;
        if (tickCount == 1 && entityData.get(TIER) == 0) setTier(SiegeTier.roll(getRandom()));
        LivingEntity target = getTarget();
        if (target == null || !target.isAlive()) {
            setDeltaMovement(getDeltaMovement().scale(0.8));
        } else {
            // Heads for the hover point at a tenth of the distance a tick; the mob's travel applies it.
            Vec3 hover = target.position().add(0, HOVER, 0);
            setDeltaMovement(hover.subtract(position()).scale(0.1));
            if (tickCount % SHOT_TICKS == 0)
                target.hurtServer(level, damageSources().mobAttack(this), getTier().damage);
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return super.hurtServer(level, source, getTier().armour(amount));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        entityData.set(TIER, input.getIntOr("tier", 0));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("tier", entityData.get(TIER));
    }

    @Override
    public boolean removeWhenFarAway(double dist) {
        return false;
    }
}
