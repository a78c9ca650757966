/*
 * For the paintable tube variant, hooks the head of useItemOn: when
 * PneumoIdentifierSelection.handle accepts the item, the call returns SUCCESS and the block's own
 * handling is skipped; otherwise the original method runs unchanged.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.network.pneumatic.PneumoTubePaintableBlock;
import com.ralvetix.handler.PneumoIdentifierSelection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PneumoTubePaintableBlock.class)
public abstract class MixinPneumoTubePaintableBlock {
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void ralvetix$selectGas(ItemStack stack, BlockState state, Level level,
            BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit,
            CallbackInfoReturnable<InteractionResult> cir) {
        // Only a true result cancels; a false result leaves cir untouched, so the original method
        // decides the outcome.
        if (PneumoIdentifierSelection.handle(stack, level, pos, player))
            cir.setReturnValue(InteractionResult.SUCCESS);
    }
}
