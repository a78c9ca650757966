/*
 * Extends every LivingEntity with four changes. It stores a measured-props record that may be
 * absent, and forwards each death to four space handlers. It clears a player's buffered Nitan
 * health when that effect is removed. It also adjusts gravity and air movement through
 * SpaceGravity.
 */
package com.ralvetix.mixin;

import com.ralvetix.dim.SpaceGravity;
import com.ralvetix.dim.trait.CBT_Invasion;
import com.ralvetix.extprop.SpacePlayerProps;
import com.ralvetix.handler.SpaceItemEvents;
import com.ralvetix.handler.atmosphere.EveDeath;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;
import com.ralvetix.items.armor.ArmorModsSpace;
import com.ralvetix.potion.HbmPotionSpace;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.Collection;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class MixinLivingEntity implements SpaceLivingProps.Carrier {

    /**
     * Null until ralvetix$setMeasured is called for this entity.
     */
    @Unique private SpaceLivingProps.@Nullable Measured ralvetix$measured;

    @Override
    public SpaceLivingProps.@Nullable Measured ralvetix$measured() {
        return ralvetix$measured;
    }

    @Override
    public void ralvetix$setMeasured(SpaceLivingProps.Measured measured) {
        ralvetix$measured = measured;
    }

    /**
     * Fires right after handleKillingBlow inside die, so the four handlers see the death after
     * vanilla has processed the killing blow.
     */
    @Inject(method = "die", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;handleKillingBlow()V", shift = At.Shift.AFTER))
    private void ralvetix$acceptedDeath(DamageSource damageSource, CallbackInfo callbackInfo) {
        LivingEntity entity = (LivingEntity) (Object) this;

        // The handlers run in this fixed order, and every one of them receives the same entity.
        EveDeath.onDeath(entity, damageSource);
        SpaceItemEvents.onDeath(entity, damageSource);
        CBT_Invasion.onDeath(entity);
        ArmorModsSpace.onDeath(entity, damageSource);
    }

    @Inject(method = "onEffectsRemoved", at = @At("TAIL"))
    private void ralvetix$clearNitanBuffer(Collection<MobEffectInstance> effects, CallbackInfo ci) {
        // Only server-side players have Nitan props to clear, so other entities and the client
        // return at once.
        if (!((Object) this instanceof Player player) || player.level().isClientSide()) return;
        // Breaks at the first Nitan instance, so the buffered health is cleared at most once even
        // if the collection holds duplicates.
        for (MobEffectInstance effect : effects) if (effect.getEffect().value() == HbmPotionSpace.NITAN.get()) {
            SpacePlayerProps.clearNitanHealth(player);
            break;
        }
    }

    /**
     * Replaces the raw getGravity value used inside getEffectiveGravity with
     * SpaceGravity.effective. Vanilla's later adjustments then apply to the body's gravity.
     */
    @ModifyExpressionValue(method = "getEffectiveGravity", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;getGravity()D"))
    private double ralvetix$bodyGravity(double gravity) {
        LivingEntity self = (LivingEntity) (Object) this;
        return SpaceGravity.effective(self, gravity);
    }

    /**
     * Weightless entities take the omnidirectional air-movement path in travelInAir. The OR keeps
     * vanilla's own true result.
     */
    @ModifyExpressionValue(method = "travelInAir", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;omnidirectionalAirMover()Z"))
    private boolean ralvetix$weightlessDrag(boolean omnidirectional) {
        LivingEntity self = (LivingEntity) (Object) this;
        return omnidirectional || SpaceGravity.weightless(self);
    }
}
