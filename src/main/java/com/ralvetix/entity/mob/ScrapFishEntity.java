/*
 * Gives a FishEntity one of three ScrapFish skins; it swims and watches with FishEntity's
 * defaults.
 */
package com.ralvetix.entity.mob;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A fish plated in scrap; its skin is one of the ScrapFish metals.
 */
public class ScrapFishEntity extends FishEntity implements EntityVariantProvider {

    public enum ScrapFish { RUST, COPPER, STEEL }

    public ScrapFishEntity(EntityType<? extends ScrapFishEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected int variantCount() {
        // Three skins, so the constructor's roll gives 0 to 2.
        return ScrapFish.values().length;
    }

    @Override
    public ScrapFish getEnum() {
        // variant() is already below three, so the array index holds.
        return ScrapFish.values()[variant()];
    }
}
