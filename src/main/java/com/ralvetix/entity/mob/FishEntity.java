/*
 * Drives water mobs that swim at random, watch players, and hop when stranded. The constructor
 * fits a swimming move control and a water-only navigation, then rolls a skin index from
 * variantCount. The index lives in synched data, so the client sees it, and in the save.
 * Subclasses change behaviour only through the hooks swimSpeed, watchDistance and variantCount.
 * registerGoals and the constructor read these hooks, so they must return constants.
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
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A fish of the alien seas: swims about at random and turns to watch nearby players. Out of water
 * it flops about. Subclasses tune the speed and watch distance, and those with several skins say
 * how many through variantCount; the skin is rolled at spawn, synced and saved.
 */
public class FishEntity extends PathfinderMob {

    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(FishEntity.class, EntityDataSerializers.INT);

    public FishEntity(EntityType<? extends FishEntity> type, Level level) {
        super(type, level);
        // Replaces the walking move control with a smooth swimming one, to match the water-bound
        // navigation below.
        this.moveControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.1F, true);
        // Water costs no extra path weight, so swimming paths are never avoided.
        setPathfindingMalus(PathType.WATER, 0F);
        // With the default variantCount of 1 this always gives 0.
        this.entityData.set(VARIANT, this.random.nextInt(variantCount()));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base movement speed 1.2; the goals multiply it by swimSpeed.
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 10D)
                .add(Attributes.MOVEMENT_SPEED, 1.2D);
    }

    @Override
    protected void registerGoals() {
        // Priority 1 with an interval of 40: on average a new swim target about once in 40 idle
        // ticks.
        goalSelector.addGoal(1, new RandomSwimmingGoal(this, swimSpeed(), 40));
        // Looks at players within watchDistance blocks; looking does not move the fish, so it runs
        // beside swimming.
        goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, watchDistance()));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Paths are found through water only.
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
    }

    protected double swimSpeed() {
        return 1D;
    }

    protected float watchDistance() {
        return 8F;
    }

    /** Read in the constructor, so it must not depend on fields. */
    protected int variantCount() {
        return 1;
    }

    /** The skin index, always below variantCount. */
    protected int variant() {
        // With two skins, a stored -1 reads as 1 and a stored 2 reads as 0.
        return Math.floorMod(this.entityData.get(VARIANT), variantCount());
    }

    @Override
    public boolean canBreatheUnderwater() {
        // It never runs out of air under water.
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        // Stranded fish hop about now and then, the way vanilla fish do.
        if (!level().isClientSide() && !isInWater() && onGround() && random.nextInt(10) == 0) {
            setDeltaMovement(getDeltaMovement().add((random.nextFloat() * 2F - 1F) * 0.05F, 0.4D, (random.nextFloat() * 2F - 1F) * 0.05F));
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Variant", this.entityData.get(VARIANT));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key loads skin 0.
        this.entityData.set(VARIANT, input.getIntOr("Variant", 0));
    }
}
