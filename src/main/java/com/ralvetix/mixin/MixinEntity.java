/*
 * Replaces the eye-level suffocation test for entities that implement SpacePlacementEscape and
 * currently hold a placement escape. Other entities fall through to the vanilla isInWall. The
 * replacement scans the blocks under a flat box at eye level and skips air, non-suffocating blocks
 * and folded multiblock cells the entity may ignore. It reports true on the first collision-shape
 * overlap, otherwise false.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.multiblock.MultiblockSurface;
import com.ralvetix.handler.SpacePlacementEscape;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Suffocation check for entities with a placement escape: folded multiblock cells whose
// collision they may ignore do not suffocate them.
@Mixin(Entity.class)
public abstract class MixinEntity {
    @Inject(method = "isInWall", at = @At("HEAD"), cancellable = true)
    private void ralvetix$grantedCoreSuffocation(CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof SpacePlacementEscape escape) || !escape.ralvetix$hasPlacementEscape()) return;

        var entity = (Entity) (Object) this;
        // Entities with noPhysics are never in a wall on this path.
        if (entity.noPhysics) { cir.setReturnValue(false); return; }

        // Thin box at eye level.
        float halfWidth = entity.getBbWidth() * 0.8F;
        // AABB.ofSize takes full extents, so a 0.6-wide entity gets a 0.48 by 0.48 box only 1.0E-6
        // tall, centred on the eyes.
        AABB sensor = AABB.ofSize(entity.getEyePosition(), halfWidth, 1.0E-6, halfWidth);

        for (BlockPos pos : BlockPos.betweenClosed(sensor)) {
            BlockState state = entity.level().getBlockState(pos);
            if (state.isAir() || !state.isSuffocating(entity.level(), pos)) continue;

            // Folded multiblock cells the entity may pass through are skipped.
            if ((MultiblockSurface.foldedCore(state) != null || MultiblockSurface.isFoldedCell(state))
                && escape.ralvetix$ignoresPlacementCollision(entity.level(), pos)) continue;

            // The block's collision shape is moved from block-local to world coordinates before
            // being intersected with the sensor box.
            if (Shapes.joinIsNotEmpty(state.getCollisionShape(entity.level(), pos).move(pos), Shapes.create(sensor), BooleanOp.AND)) {
                cir.setReturnValue(true);
                return;
            }
        }

        // Returned without running the vanilla check, so this result is final for escaping
        // entities.
        cir.setReturnValue(false);
    }
}
