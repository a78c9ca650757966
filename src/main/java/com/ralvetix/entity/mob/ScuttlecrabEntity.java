/*
 * Runs a crab that walks land and sea floor alike and fights only what hurts it. The constructor
 * lifts the water path cost and rolls a shell skin, which is kept in synched data and the save.
 * Its only target source is HurtByTargetGoal, so the melee goal stays idle until something damages
 * it. Until then it strolls and looks at players.
 */
package com.ralvetix.entity.mob;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A crab that scuttles along the sea floor and up the shore. It leaves players be until hurt, then
 * pinches back. Its shell colour is one of the Scuttlecrab skins, rolled at spawn.
 */
public class ScuttlecrabEntity extends PathfinderMob implements EntityVariantProvider {

    public enum Scuttlecrab { RED, BLUE }

    /**
     * Index into Scuttlecrab.values(); synched so the client draws the right shell.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(ScuttlecrabEntity.class, EntityDataSerializers.INT);

    public ScuttlecrabEntity(EntityType<? extends ScuttlecrabEntity> type, Level level) {
        super(type, level);
        // Water costs nothing extra, so paths cross the sea floor as readily as the beach.
        setPathfindingMalus(PathType.WATER, 0F);
        // A loaded crab has this roll replaced by readAdditionalSaveData.
        this.entityData.set(VARIANT, this.random.nextInt(Scuttlecrab.values().length));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 12 health, slow walking at 0.25, and 3 damage per pinch.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 12D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.ATTACK_DAMAGE, 3D);
    }

    @Override
    protected void registerGoals() {
        // Acts only once there is a target. false means it stops chasing a target it can no longer
        // see.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2D, false));
        // Priority 5 lets the attack take over the crab while a fight lasts.
        goalSelector.addGoal(5, new RandomStrollGoal(this, 0.8D));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 6F));
        // The only target source: whatever last hurt the crab.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
    }

    @Override
    public Scuttlecrab getEnum() {
        // floorMod maps out-of-range saved numbers back onto RED or BLUE, for example 3 → BLUE.
        return Scuttlecrab.values()[Math.floorMod(this.entityData.get(VARIANT), Scuttlecrab.values().length)];
    }

    @Override
    public boolean canBreatheUnderwater() {
        // Walking the sea floor never drowns it.
        return true;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Variant", this.entityData.get(VARIANT));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key loads as RED (0).
        this.entityData.set(VARIANT, input.getIntOr("Variant", 0));
    }
}
