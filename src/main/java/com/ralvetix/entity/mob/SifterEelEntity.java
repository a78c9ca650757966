/*
 * Tunes a FishEntity into a slower, less watchful eel with two skins.
 */
package com.ralvetix.entity.mob;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A long eel that sifts the sea floor. It swims slower than other fish and pays players less
 * heed.
 */
public class SifterEelEntity extends FishEntity implements EntityVariantProvider {

    public enum SifterEel { GREEN, SAND }

    public SifterEelEntity(EntityType<? extends SifterEelEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected double swimSpeed() {
        // 0.8 against FishEntity's 1, scaling the base 1.2 to 0.96.
        return 0.8D;
    }

    @Override
    protected float watchDistance() {
        // Players are watched from 4 blocks, half of FishEntity's 8.
        return 4F;
    }

    @Override
    protected int variantCount() {
        // Two skins, so the roll gives 0 or 1.
        return SifterEel.values().length;
    }

    @Override
    public SifterEel getEnum() {
        return SifterEel.values()[variant()];
    }
}
