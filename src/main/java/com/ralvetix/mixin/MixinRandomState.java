/*
 * After RandomState.create builds a state, checks whether the generator's default fluid is a
 * non-air block that holds no fluid and differs from the default block. It then checks whether the
 * noise router's density function graph, searched breadth-first, contains any of four celestial
 * function types. Only when both hold does it tell the surface system to read that block as the
 * sea.
 */
package com.ralvetix.mixin;

import com.ralvetix.world.gen.density.BedrockFloor;
import com.ralvetix.world.gen.density.CelestialBiomes;
import com.ralvetix.world.gen.density.CelestialRelief;
import com.ralvetix.world.gen.density.LimitNoise;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.HolderGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.NoiseRouter;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DfRewriteRule;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets the surface system treat a solid sea block of celestial generators as the fluid. */
@Mixin(RandomState.class)
public abstract class MixinRandomState {
    @Inject(
            method = "create(Lnet/minecraft/core/HolderGetter;JLnet/minecraft/world/level/levelgen/NoiseGeneratorSettings;)Lnet/minecraft/world/level/levelgen/RandomState;",
            at = @At("RETURN")
    )
    private static void ralvetix$solidSea(HolderGetter<NormalNoise> noises, long seed,
            NoiseGeneratorSettings settings, CallbackInfoReturnable<RandomState> ci) {
        BlockState sea = settings.defaultFluid();
        // Any one of these returns early: an air sea, a sea that holds a fluid, a sea equal to the
        // default block, or a router with no celestial function; the graph search is placed last.
        if (sea.isAir() || !sea.getFluidState().isEmpty() || sea == settings.defaultBlock()
                || !ralvetix$celestial(settings.noiseRouter()))
            return;
        ((RandomState) ci.getReturnValue()).surfaceSystem().ralvetix$readSeaAsFluid(sea);
    }

    @Unique
    private static boolean ralvetix$celestial(NoiseRouter router) {
        // The eight router entries added here are the roots of the search, so functions reachable
        // only from other router fields are never examined.
        ArrayDeque<DensityFunction> pending = new ArrayDeque<>();
        pending.add(router.temperature());
        pending.add(router.vegetation());
        pending.add(router.continents());
        pending.add(router.erosion());
        pending.add(router.depth());
        pending.add(router.ridges());
        pending.add(router.chunkSurfaceLevel());
        pending.add(router.finalDensity());

        // Visited nodes are tracked by identity, not equals, so a shared subtree is expanded once
        // and a cycle cannot loop forever.
        Set<DensityFunction> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        // rewriteChildren serves only to list children: this rule queues each child and returns it
        // unchanged, and the rebuilt function is discarded.
        DfRewriteRule children = child -> {
            pending.addLast(child);
            return child;
        };
        while (!pending.isEmpty()) {
            DensityFunction function = pending.removeFirst();
            if (!visited.add(function))
                continue;
            // Returns on the first match, so the search stops as soon as one celestial function is
            // found.
            if (function instanceof BedrockFloor || function instanceof CelestialBiomes
                    || function instanceof CelestialRelief || function instanceof LimitNoise)
                return true;
            function.rewriteChildren(children);
        }
        return false;
    }
}
