package com.ralvetix.mixin;

import com.hbm.blocks.network.CranePartitionerBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * With require and allow both set to 1, loading fails unless each target is matched exactly once.
 */
@Mixin(CranePartitionerBlock.class)
public abstract class MixinCranePartitioner {
    // Raises the queue bound in onItemEnter from 45 to 96.
    @ModifyConstant(method = "onItemEnter", constant = @Constant(intValue = 45), require = 1, allow = 1)
    private int ralvetix$queueSize(int original) {
        return 96;
    }

    // Extends the slot range of the second insertion attempt (the declog) to slot 103.
    @ModifyArg(method = "onItemEnter", at = @At(value = "INVOKE", ordinal = 1,
            target = "Lcom/hbm/util/InventoryUtil;tryAddItemToInventory(Ljava/util/List;IILnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/item/ItemStack;"),
            index = 2, require = 1, allow = 1)
    private int ralvetix$declogLastSlot(int original) {
        // Index 2 is the second int argument of tryAddItemToInventory(List, int, int, ItemStack).
        // Only the second call in onItemEnter is changed.
        return 103;
    }
}
