/*
 * Cuts out the storage drum's own per-slot neutron activation call in tickServer. At the end of
 * each server tick it instead applies NeutronExposureSpace.decay with a fixed factor to every
 * slot. The drum is marked changed only when a slot's activation value actually moved.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.StorageDrumBlockEntity;
import com.ralvetix.hazard.NeutronExposureSpace;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StorageDrumBlockEntity.class)
public abstract class MixinBlockEntityStorageDrum {
    /**
     * Stands in for the original ContaminationUtil.neutronActivateItem call, so that method never
     * runs from tickServer and the caller always receives false.
     */
    @Redirect(method = "tickServer", at = @At(value = "INVOKE", target = "Lcom/hbm/util/ContaminationUtil;neutronActivateItem(Lnet/minecraft/world/item/ItemStack;FF)Z"))
    private boolean ralvetix$replaceLegacyDecay(ItemStack stack, float rad, float factor) {
        return false;
    }

    @Inject(method = "tickServer", at = @At("TAIL"))
    private void ralvetix$sourceDecay(CallbackInfo ci) {
        StorageDrumBlockEntity drum = (StorageDrumBlockEntity) (Object) this;
        // Walks every slot of the container by index, whether or not the slot holds anything.
        for (int slot = 0; slot < drum.getContainerSize(); slot++) {
            ItemStack stack = drum.getItem(slot);
            float before = NeutronExposureSpace.activation(stack);
            NeutronExposureSpace.decay(stack, 0.9899916F);
            // Comparing the activation before and after decay keeps the drum from being marked
            // changed on ticks where no slot's value moved.
            if (before != NeutronExposureSpace.activation(stack)) drum.setChanged();
        }
    }
}
