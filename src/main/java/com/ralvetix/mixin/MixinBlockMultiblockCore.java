/*
 * Replaces the multiblock core's playerPlacement result whenever a clicked face is known. The new
 * target comes from SpaceMultiblockPlacement, using the block, the clicked position, the face and
 * the player's yaw. The original result survives only when the face is null.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.ralvetix.handler.SpaceMultiblockPlacement;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(MultiblockCoreBlock.class)
public abstract class MixinBlockMultiblockCore {
    @ModifyReturnValue(method = "playerPlacement", at = @At("RETURN"))
    private MultiblockCoreBlock.PlacementTarget ralvetix$anchor(
        MultiblockCoreBlock.PlacementTarget original,
        BlockPos clicked,
        @Nullable Direction face,
        Player player
    ) {
        // Without a face there is nothing to anchor against, so the original placement is kept.
        if (face == null) return original;
        MultiblockCoreBlock block = (MultiblockCoreBlock) (Object) this;
        // The original target is discarded here, not adjusted.
        return SpaceMultiblockPlacement.target(block, clicked, face, player.getYRot());
    }
}
