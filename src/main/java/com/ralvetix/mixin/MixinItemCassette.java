/*
 * Adds a fallback to the base cassette track lookup: the space add-on's track table is consulted
 * when the original result is NULL.
 */
package com.ralvetix.mixin;

import com.hbm.items.machine.CassetteItem;
import com.ralvetix.items.SirenItemsSpace;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CassetteItem.class)
public abstract class MixinItemCassette {

    @Inject(method = "typeOf", at = @At("RETURN"), cancellable = true)
    private static void ralvetix$typeOf(ItemStack stack, CallbackInfoReturnable<CassetteItem.TrackType> cir) {
        // Any track the base lookup recognised is kept as is. Only the NULL result may be
        // replaced.
        if (cir.getReturnValue() != CassetteItem.TrackType.NULL) return;

        if (stack.getItem() instanceof CassetteItem) {
            CassetteItem.TrackType track = SirenItemsSpace.TRACKS.typeOf(stack);
            // A null from the add-on table leaves the original NULL in place, so unknown stacks
            // still report NULL.
            if (track != null) cir.setReturnValue(track);
        }
    }
}
