package com.ralvetix.dim;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Dimension tests by dimension key: celestial surfaces, meteor strikes and Bobmazon reach.
 */
public final class BodyReach {

    private BodyReach() {}

    /** True for Thatmo and any {@link CelestialBody} dimension, never for orbit. */
    public static boolean isSurface(ResourceKey<Level> dimension) {
        // Keys are compared by identity, which relies on ResourceKey instances being interned.
        // Orbit is excluded even if a body maps to it, and Thatmo counts without a body lookup.
        return dimension != SpaceDimensions.ORBIT
                && (dimension == SpaceDimensions.THATMO
                || CelestialBody.getBodyOrNull(dimension) != null);
    }

    /** Meteors strike wherever {@link #isSurface} holds. */
    public static boolean meteorsStrike(ResourceKey<Level> dimension) {
        return isSurface(dimension);
    }

    /**
     * The out-of-range message for Bobmazon outside the overworld; null in the overworld.
     */
    public static @Nullable Component bobmazonRefusal(ResourceKey<Level> dimension) {
        // Null means no refusal, so the caller proceeds only in the overworld.
        return dimension == Level.OVERWORLD ? null
                : Component.translatable("chat.ralvetix.bobmazon.outOfRange");
    }
}
