/*
 * Runs at the head of ToolInteractions.useOn and either handles the use itself and cancels the
 * original, or returns without touching the callback so the original logic runs. The checks run in
 * a fixed order: tool type, then the core lookup, then the class of the core's block.
 */
package com.ralvetix.mixin;

import com.hbm.blocks.machine.EPressBlock;
import com.hbm.blocks.machine.PressBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.interfaces.ToolType;
import com.hbm.items.tool.ToolInteractions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ToolInteractions.class)
public abstract class MixinToolUse {

    /** Hand-drilling a non-core block of a press or electric press removes only that
     *  block, without tearing down the structure (other structures are untouched). */
    @Inject(method = "useOn(Lnet/minecraft/world/item/context/UseOnContext;Lcom/hbm/interfaces/ToolType;)Z",
            at = @At("HEAD"), cancellable = true)
    private static void ralvetix$pressDummyDrill(UseOnContext ctx, ToolType tool,
                                                 CallbackInfoReturnable<Boolean> cir) {
        // Every other tool keeps the original behaviour.
        if (tool != ToolType.HAND_DRILL) return;

        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockPos core = MultiblockSurface.coreOfAny(level, pos);
        // A null core, or a click on the core block itself, leaves the original handling in place.
        if (core == null || core.equals(pos)) return;
        Block owner = level.getBlockState(core).getBlock();
        // Only cores whose block is a PressBlock or EPressBlock qualify.
        if (!(owner instanceof PressBlock) && !(owner instanceof EPressBlock)) return;

        // The false passed to removeBlock is its isMoving flag.
        MultiblockCoreBlock.withoutTeardown(() -> level.removeBlock(pos, false));
        // Setting the return value cancels the original useOn and reports the use as successful.
        cir.setReturnValue(true);
    }
}
