/*
 * After the emetic item is consumed on the server by a player, clears every trace of the Nitan
 * effect: the active effect, the stored count and the buffered health.
 */
package com.ralvetix.mixin;

import com.hbm.items.food.EmeticItem;
import com.ralvetix.extprop.SpacePlayerProps;
import com.ralvetix.potion.HbmPotionSpace;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EmeticItem.class)
public abstract class MixinItemEmetic {

    @Inject(method = "finishUsingItem", at = @At("RETURN"))
    private void ralvetix$purgeNitan(ItemStack stack, Level level, LivingEntity entity,
                                     CallbackInfoReturnable<ItemStack> cir) {
        // Client-side calls and non-player entities are ignored, so the stored player props are
        // only changed on the server.
        if (!(level instanceof ServerLevel) || !(entity instanceof Player player)) return;

        // A zero count means nothing needs clearing, so the effect is not removed and the props
        // are left untouched.
        if (SpacePlayerProps.getNitanCount(player) > 0) {
            // The effect is looked up as a registry holder, because removeEffect takes a holder
            // rather than the raw effect.
            player.removeEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(HbmPotionSpace.NITAN.get()));
            SpacePlayerProps.setNitanCount(player, 0);
            SpacePlayerProps.clearNitanHealth(player);
        }
    }
}
