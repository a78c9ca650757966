/*
 * Replaces several radiation routines with versions driven by LivingHazards and
 * NeutronExposureSpace. The player rad reading reports the field rate from the last second, and
 * the Geiger printout gains a neutron activation line. Neutron contamination goes to
 * NeutronExposureSpace. Item activation is kept as a per-item float in the NEUTRON_ACTIVATION data
 * component. The inventory routine calls the patched neutronActivateItem, so both work on that
 * component.
 */
package com.ralvetix.mixin;

import com.hbm.extprop.LivingHazards;
import com.hbm.items.ModDataComponents;
import com.hbm.util.ContaminationUtil;
import com.ralvetix.hazard.NeutronExposureSpace;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ContaminationUtil.class)
public abstract class MixinContaminationUtil {
    /**
     * Mixin links this to the target's own private method, so the body never runs; it gives the
     * same colour the printout uses for rad values.
     */
    @Shadow
    private static ChatFormatting prefixFromRad(double rads) {
        throw new AssertionError();
    }

    /**
     * The original getPlayerRads body never runs; callers always get the field rate from the last
     * second.
     */
    @Inject(method = "getPlayerRads", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$fieldRate(LivingEntity entity, CallbackInfoReturnable<Double> cir) {
        cir.setReturnValue(LivingHazards.fieldLastSecond(entity));
    }

    // Adds an activation line before the sixth sendSystemMessage call in printGeigerData,
    // coloured by the current field rate.
    @Inject(method = "printGeigerData", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;sendSystemMessage(Lnet/minecraft/network/chat/Component;)V", ordinal = 5))
    private static void ralvetix$activationReading(Player player, CallbackInfo ci) {
        // Truncates to one decimal: 3.47 becomes 34.7, then 34, then 3.4.
        double activation = (int) (LivingHazards.neutron(player) * 10) / 10D;
        player.sendSystemMessage(Component.translatable("geiger.playerAct").withStyle(ChatFormatting.YELLOW)
                .append(" ")
                .append(Component.translatable("desc.ralvetix.geiger.activation", activation).withStyle(prefixFromRad(LivingHazards.fieldLastSecond(player)))));
    }

    // Routes neutron contamination of any entity through NeutronExposureSpace.
    @Inject(method = "contaminate", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$neutronExposure(LivingEntity entity, ContaminationUtil.HazardType hazard, ContaminationUtil.ContaminationType type, double amount, CallbackInfoReturnable<Boolean> cir) {
        // Any other hazard type falls through to the original contaminate.
        if (hazard != ContaminationUtil.HazardType.NEUTRON) return;
        cir.setReturnValue(NeutronExposureSpace.contaminate(entity, type, amount));
    }

    // Activation is stored per item, so the carried rate scales with the stack size.
    @Inject(method = "getNeutronRads", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$activatedRadioactiveItems(ItemStack stack, CallbackInfoReturnable<Float> cir) {
        // For example, activation 0.5 on a stack of 4 gives 2.0.
        cir.setReturnValue(NeutronExposureSpace.activation(stack) * stack.getCount());
    }

    // Stores the decayed activation plus the new dose split over the stack; values below
    // 1e-5 clear the component.
    @Inject(method = "neutronActivateItem", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$activation(ItemStack stack, float rad, float decay, CallbackInfoReturnable<Boolean> cir) {
        // An empty stack reports no change and is left alone.
        if (stack.isEmpty()) { cir.setReturnValue(false); return; }

        Float before = stack.get(ModDataComponents.NEUTRON_ACTIVATION.get());
        // For example, a stored 2 with decay 0.5, plus rad 3 on a stack of 3, gives 1 + 1 = 2; the
        // max clamps any negative result to 0.
        float next = Math.max(0, (before == null ? 0 : before) * decay + rad / stack.getCount());

        if (next < 1e-5F) {
            stack.remove(ModDataComponents.NEUTRON_ACTIVATION.get());
            // Clearing counts as a change only if a component was stored before.
            cir.setReturnValue(before != null);
            return;
        }

        // true only when the stored value actually changed
        stack.set(ModDataComponents.NEUTRON_ACTIVATION.get(), next);
        cir.setReturnValue(before == null || next != before);
    }

    // Activates every inventory slot, armour and offhand included (0-40).
    @Inject(method = "neutronActivateInventory", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$allCarriedSlots(Player player, float rad, float decay, CallbackInfoReturnable<Boolean> cir) {
        boolean changed = false;
        // The |= operator does not short-circuit, so every slot is activated even after an earlier
        // slot reported a change.
        for (int slot = 0; slot <= 40; slot++)
            changed |= ContaminationUtil.neutronActivateItem(player.getInventory().getItem(slot), rad, decay);
        cir.setReturnValue(changed);
    }
}
