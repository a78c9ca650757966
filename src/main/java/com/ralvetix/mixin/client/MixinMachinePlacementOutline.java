/*
 * Takes over the client's placement-outline extraction for held multiblock items and hands the
 * whole computation to SpaceMultiblockItemPreview.
 */
package com.ralvetix.mixin.client;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.client.render.MachinePlacementOutline;
import com.ralvetix.client.SpaceMultiblockItemPreview;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * A held multiblock item's placement outline also shows the cells its stored block entity data
 * would raise.
 */
@Mixin(MachinePlacementOutline.class)
public abstract class MixinMachinePlacementOutline {

    @Inject(method = "extract", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$storedCells(Level level, BlockItem item, MultiblockCoreBlock block, BlockPlaceContext context, Player player,
            CallbackInfoReturnable<MachinePlacementOutline.State> cir) {
        // Setting the return value at HEAD cancels the original method, so
        // MachinePlacementOutline's own extract body never runs and the preview's State is the one
        // used, even when that State is null.
        cir.setReturnValue(SpaceMultiblockItemPreview.extract(level, item, block, context, player));
    }
}
