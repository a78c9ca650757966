/*
 * Handles what the siege's flying mobs share: tier, health, armour, targeting and persistence. The
 * tier starts at -1 in synched data. On the server's first tick a random tier is rolled and
 * setTier applies its health, so loaded mobs, which read a saved tier, keep theirs. Damage passes
 * through the tier's armour. Players are targeted, with whoever hurt the mob taking priority.
 */
package com.ralvetix.entity.mob.siege;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * What the siege's flying mobs share: a tier rolled on the first tick (synced so the client picks
 * the skin, and saved), health of the tier's times healthFactor, hits taken through the tier's
 * armour, and players as targets. They hover and never despawn.
 */
public abstract class SiegeMobEntity extends Monster {
    /**
     * Tier id, synched so the client can pick the skin.
     */
    private static final EntityDataAccessor<Integer> TIER = SynchedEntityData.defineId(SiegeMobEntity.class, EntityDataSerializers.INT);

    /**
     * Multiplier on the tier's health, fixed per subclass.
     */
    private final float healthFactor;

    protected SiegeMobEntity(EntityType<? extends SiegeMobEntity> type, Level level, float healthFactor) {
        super(type, level);
        this.healthFactor = healthFactor;
        // No gravity, so it hovers wherever its movement leaves it.
        setNoGravity(true);
    }

    @Override
    protected void registerGoals() {
        // Priority 1: whoever last hurt it is targeted first.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Otherwise the nearest player, without needing sight of them or a path to them.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, 0, false, false, null));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // -1 until the first tick rolls a tier; clay's id is 0
        builder.define(TIER, -1);
    }

    public SiegeTier getTier() {
        // Before the first tick this asks SiegeTier for id -1.
        return SiegeTier.byId(entityData.get(TIER));
    }

    /** Also sets max health to the tier's times healthFactor and heals to full. */
    public void setTier(SiegeTier tier) {
        entityData.set(TIER, tier.id);
        // Also heals to full, so calling it on a damaged mob restores its health.
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(tier.health * healthFactor);
        setHealth(getMaxHealth());
    }

    @Override
    public void tick() {
        super.tick();
        // The -1 check keeps a loaded mob from rerolling, since its saved tier is read before it
        // ticks.
        if (!level().isClientSide() && tickCount == 1 && entityData.get(TIER) == -1) setTier(SiegeTier.roll(getRandom()));
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // The tier's armour reduces the damage before normal damage handling sees it.
        return super.hurtServer(level, source, getTier().armour(amount));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key loads as -1, so the first tick rolls a tier.
        entityData.set(TIER, input.getIntOr("tier", -1));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("tier", entityData.get(TIER));
    }

    @Override
    public boolean removeWhenFarAway(double dist) {
        // Never despawns when far from players.
        return false;
    }
}
