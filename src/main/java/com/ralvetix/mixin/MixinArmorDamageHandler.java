/*
 * Wraps the second plink call in filterAttack. A player hit by oxyprime damage gets no plink,
 * while any other damage source runs the original call unchanged.
 */
package com.ralvetix.mixin;

import com.hbm.items.armor.ArmorDamageHandler;
import com.ralvetix.lib.ModDamageTypesSpace;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Silences the second {@code plink} in {@code filterAttack} when the damage is
 * of the {@link ModDamageTypesSpace#OXYPRIME} type.
 */
@Mixin(ArmorDamageHandler.class)
public abstract class MixinArmorDamageHandler {

    /**
     * ordinal = 1 is zero-based, so only the second plink invocation is wrapped and the first
     * always runs as before.
     */
    @WrapOperation(
        method = "filterAttack",
        at = @At(
            value = "INVOKE",
            target = "Lcom/hbm/items/armor/ArmorDamageHandler;plink(Lnet/minecraft/world/entity/player/Player;)V",
            ordinal = 1
        )
    )
    private static void ralvetix$silentOxyprime(Player player, Operation<Void> original, @Local(argsOnly = true) DamageSource source) {
        if (!source.is(ModDamageTypesSpace.OXYPRIME)) {
            original.call(player);
        }
    }
}
