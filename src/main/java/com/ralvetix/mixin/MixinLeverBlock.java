/*
 * Reports each lever interaction to the space item event handler, together with the level,
 * position and player.
 */
package com.ralvetix.mixin;

import com.ralvetix.handler.SpaceItemEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LeverBlock.class)
public abstract class MixinLeverBlock {

    /**
     * Injecting at TAIL runs after vanilla's lever handling, on whichever side the method runs.
     * The level is passed so the handler can tell client from server.
     */
    @Inject(method = "useWithoutItem", at = @At("TAIL"))
    private void ralvetix$logPlayerPull(BlockState state, Level level, BlockPos pos,
                                        Player player, BlockHitResult hitResult,
                                        CallbackInfoReturnable<InteractionResult> cir) {
        SpaceItemEvents.leverUsed(level, pos, player);
    }
}
