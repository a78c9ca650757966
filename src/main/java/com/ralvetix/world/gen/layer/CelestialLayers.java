package com.ralvetix.world.gen.layer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.LongFunction;

import net.minecraft.resources.Identifier;

/** The registry of biome layer stacks, keyed by id and built against a seed. */
public final class CelestialLayers {

    private CelestialLayers() {}

    /** A body's two stacks; the one-argument form uses the same layer for both. */
    public record Stack(BiomeLayer world, BiomeLayer terrain) {
        /**
         * Both fields hold the same instance.
         */
        public Stack(BiomeLayer both) {
            this(both, both);
        }
    }

    private static final Map<Identifier, LongFunction<Stack>> STACKS = new HashMap<>();

    public static void register(Identifier layers, LongFunction<Stack> stack) {
        // putIfAbsent keeps the first registration in place; a repeated id fails instead of
        // replacing it.
        if (STACKS.putIfAbsent(layers, stack) != null) {
            throw new IllegalStateException(layers + " is already registered");
        }
    }

    /** Builds the layers registered as {@code layers} against {@code seed}, or fails if none are. */
    public static Stack build(Identifier layers, long seed) {
        LongFunction<Stack> stack = STACKS.get(layers);
        if (stack == null) {
            throw new IllegalStateException("no biome layers are registered as " + layers);
        }
        // The function runs again on every call; nothing here caches a built stack.
        return stack.apply(seed);
    }
}
