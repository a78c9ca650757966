/*
 * Makes a vanilla squid that carries one of two skins. The skin index is rolled in the constructor
 * and kept in synched entity data, so the client sees it. It is also written to and read from the
 * save. getEnum maps the stored number onto DepthSquid, and breeding yields depth squid.
 */
package com.ralvetix.entity.mob;

import com.ralvetix.entity.MobEntitiesSpace;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.squid.Squid;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * A squid of the deep seas. It swims like a vanilla squid; only its look differs, one of the
 * DepthSquid skins, rolled at spawn.
 */
public class DepthSquidEntity extends Squid implements EntityVariantProvider {

    public enum DepthSquid { BLUE, VIOLET }

    /**
     * Index into DepthSquid.values(); synched so the client renders the right skin.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(DepthSquidEntity.class, EntityDataSerializers.INT);

    public DepthSquidEntity(EntityType<? extends DepthSquidEntity> type, Level level) {
        super(type, level);
        // The Entity constructor has already run defineSynchedData, so the value can be set here.
        // A loaded squid has this roll replaced by readAdditionalSaveData.
        this.entityData.set(VARIANT, this.random.nextInt(DepthSquid.values().length));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
    }

    @Override
    public DepthSquid getEnum() {
        // floorMod keeps any stored number in range: with two skins, 5 → 1 (VIOLET) and -1 → 1.
        return DepthSquid.values()[Math.floorMod(this.entityData.get(VARIANT), DepthSquid.values().length)];
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // Young are depth squid too, not vanilla squid.
        return MobEntitiesSpace.DEPTH_SQUID.get().create(level, EntitySpawnReason.BREEDING);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Variant", this.entityData.get(VARIANT));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key loads as BLUE (0).
        this.entityData.set(VARIANT, input.getIntOr("Variant", 0));
    }
}
