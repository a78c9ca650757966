/*
 * Replaces RepairLookOverlay.build entirely: the original is always cancelled and this handler
 * fills the look overlay itself. For a damaged repairable block, it adds the block name as the
 * title, a repair header row, a tool hint when the main hand holds no blowtorch, and one row for
 * each repair material showing its display stack and count.
 */
package com.ralvetix.mixin;

import com.hbm.capability.NtmContracts;
import com.hbm.client.RepairLookOverlay;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.RepairHandler;
import com.hbm.inventory.recipes.ingredient.CountIngredient;
import com.hbm.items.tool.BlowtorchItem;
import com.hbm.util.GameTime;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RepairLookOverlay.class)
public abstract class MixinRepairLookOverlay {
    @Inject(method = "build", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$unheldRepairMaterials(Level level, BlockPos core,
            LookOverlay info, CallbackInfo ci) {
        // Cancelling first means the original body never runs, even when the early return below
        // leaves the overlay empty.
        ci.cancel();
        RepairHandler repairable = NtmContracts.REPAIRABLE.at(level, core);
        if (repairable == null || !repairable.isDamaged()) return;

        info.title(level.getBlockState(core).getBlock().getName());
        info.row(Component.translatable("desc.repair.with"), 0xFFAA00);
        if (!(Minecraft.getInstance().player.getMainHandItem().getItem() instanceof BlowtorchItem))
            info.row(Component.translatable("overlay.ralvetix.repair.tool"));
        for (CountIngredient ingredient : repairable.getRepairMaterials()) {
            // Each ingredient shows one stack chosen from the level's millisecond clock, with 20
            // passed as the cycling argument; empty stacks get no row.
            ItemStack display = ingredient.extractForCyclingDisplay(GameTime.millis(level), 20);
            if (display.isEmpty()) continue;
            info.row(Component.translatable("desc.repair.material", display.getHoverName(), display.getCount()));
        }
    }
}
