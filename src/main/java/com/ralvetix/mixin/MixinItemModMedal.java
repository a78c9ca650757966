/*
 * Stops the medal's periodic update from neutron-activating the wearer's inventory.
 */
package com.ralvetix.mixin;

import com.hbm.items.armor.ModMedalItem;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ModMedalItem.class)
public abstract class MixinItemModMedal {

    // Skips the neutron activation of the player's inventory
    @Redirect(method = "modUpdate", at = @At(value = "INVOKE",
          target = "Lcom/hbm/util/ContaminationUtil;neutronActivateInventory(Lnet/minecraft/world/entity/player/Player;FF)Z"))
    private boolean ralvetix$keepActivation(Player player, float radiation, float decay) {
        // The original method is never called, so its radiation and decay arguments go unused and
        // modUpdate always sees false.
        return false;
    }
}
