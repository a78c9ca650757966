/*
 * Drops a pod from the sky on the server only. Each tick it moves down one block at a time, up to
 * FALL_SPEED steps, and turns into the landed block on the first solid one. A synced color is
 * saved under "color", and damage never affects the pod.
 */
package com.ralvetix.entity.missile;

import com.ralvetix.blocks.RocketryBlocksSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * A combat drop pod falling from orbit. It drops FALL_SPEED blocks a tick and, on reaching a block
 * that is not air, sets itself down as the landed pod block above it. The color picks the skin:
 * 0 white, 1 red, 2 yellow.
 */
public class CombatDropPodEntity extends Entity {
    /**
     * Synced so clients can pick the skin without a custom packet.
     */
    private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.defineId(CombatDropPodEntity.class, EntityDataSerializers.INT);

    public static final double FALL_SPEED = 2D;

    public CombatDropPodEntity(EntityType<? extends CombatDropPodEntity> type, Level level) {
        super(type, level);
        // Gravity is off because tick moves the pod itself.
        setNoGravity(true);
    }

    public int getColor() {
        return entityData.get(COLOR);
    }

    public void setColor(int color) {
        entityData.set(COLOR, color);
    }

    @Override
    public void tick() {
        super.tick();
        // Clients only run the base tick; the server decides position and landing.
        if (!(level() instanceof ServerLevel level)) return;
        // Checks each block it passes this tick, so a fast fall can't skip the ground.
        for (int i = 0; i < FALL_SPEED; i++) {
            BlockPos below = BlockPos.containing(getX(), getY() - 1, getZ());
            // A pod that falls below the world's bottom is removed without placing anything.
            if (below.getY() < level.getMinY()) {
                discard();
                return;
            }
            if (!level.getBlockState(below).isAir()) {
                // The block goes in the last air block above the ground. Flag 3 sends a block
                // update and notifies clients.
                level.setBlock(below.above(), RocketryBlocksSpace.COMBAT_DROP_POD.get().defaultBlockState(), 3);
                discard();
                return;
            }
            // The pod only moves after the block below has been checked.
            setPos(getX(), getY() - 1, getZ());
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(COLOR, 0);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A save without a color reads as 0, the white skin.
        setColor(input.getIntOr("color", 0));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("color", getColor());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Refuses every hit, so the pod cannot be hurt.
        return false;
    }
}
