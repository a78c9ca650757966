/*
 * Hooks the end of ClassicFluid.tick. When the ticking fluid belongs to the schrabidic block and
 * the block state left at pos is no longer that block, it runs SchrabidicReactions on all six
 * neighbours. Reactions therefore also fire when schrabidic fluid leaves a cell, not only from
 * flowTick.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.fluid.ClassicFluid;
import com.ralvetix.blocks.fluid.SchrabidicReactions;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClassicFluid.class)
public abstract class MixinClassicFluid {
    @Inject(method = "tick", at = @At("TAIL"))
    private void ralvetix$reactAfterDissipation(
        ServerLevel level, BlockPos pos, BlockState before, FluidState fluid,
        CallbackInfo ci, @Local(name = "after") BlockState after
    ) {
        ClassicFluid self = (ClassicFluid) (Object) this;
        // Exits for every fluid other than schrabidic, and for cells still holding the schrabidic
        // block after the tick.
        if (self.spec().block().get() != ModBlocks.SCHRABIDIC_BLOCK.get()
            || after.is((Block) ModBlocks.SCHRABIDIC_BLOCK.get())) return;
        for (Direction direction : Direction.VALUES) {
            // Uses the level's random source, since tick receives none of its own.
            SchrabidicReactions.react(level, pos.relative(direction), level.getRandom());
        }
    }
}
