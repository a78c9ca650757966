/*
 * Hooks the end of the base multiblock core's fillSpace, so SpaceMultiblockPlacement learns of
 * each placement, with its level and core position, once every cell is filled.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.ralvetix.handler.SpaceMultiblockPlacement;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Once a multiblock has filled its cells, the players standing in them get the placement escape.
@Mixin(MultiblockCoreBlock.class)
public abstract class MixinMultiblockPlaced {
    /**
     * TAIL runs only when fillSpace reaches its end; the facing is not passed on, so placed works
     * from the core position alone.
     */
    @Inject(method = "fillSpace", at = @At("TAIL"))
    private void ralvetix$escape(Level level, BlockPos core, Direction facing, CallbackInfo ci) {
        SpaceMultiblockPlacement.placed(level, core);
    }
}
