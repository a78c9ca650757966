/*
 * Changes two jetpack behaviours in ArmorSuitEffects. For a BRAKE jetpack, heldAloft is answered
 * here from the shadowed thrusting and gliding checks. For a DNS jetpack, the whole server tick is
 * replaced by this one. Both hooks run at method HEAD and return early for other jetpack kinds,
 * which leaves the original code to run.
 */
package com.ralvetix.mixin;

import com.hbm.extprop.PlayerState;
import com.hbm.handler.threading.TargetPoint;
import com.hbm.items.armor.ArmorSuitEffects;
import com.hbm.packet.PacketWire;
import com.hbm.packet.layout.JetpackDnsLayout;
import com.hbm.sound.EntitySounds;
import com.hbm.sound.ModSounds;
import com.ralvetix.items.armor.SuitFlightSpace;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ArmorSuitEffects.class)
public abstract class MixinArmorSuitEffects {
    /**
     * Shadows of private helpers in the target; once the mixin is applied, calls reach the real
     * methods, so the AssertionError bodies are never executed.
     */
    @Shadow private static boolean thrusting(ServerPlayer player, ArmorSuitEffects.Jetpack kind) { throw new AssertionError(); }
    @Shadow private static boolean gliding(ServerPlayer player, ArmorSuitEffects.Jetpack kind, PlayerState props,
                                           boolean thrusting) { throw new AssertionError(); }

    /**
     * A BRAKE jetpack counts as held aloft while it is thrusting or gliding.
     */
    @Inject(method = "heldAloft", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$brakeHeldAloft(ServerPlayer player, CallbackInfoReturnable<Boolean> cir) {
        // For any other kind, no return value is set, so the original heldAloft decides.
        if (ArmorSuitEffects.jetpackKind(player) != ArmorSuitEffects.Jetpack.BRAKE) {
            return;
        }

        // thrusting is computed once and passed on to gliding, which takes it as a parameter.
        boolean thrusting = thrusting(player, ArmorSuitEffects.Jetpack.BRAKE);
        cir.setReturnValue(thrusting || gliding(player, ArmorSuitEffects.Jetpack.BRAKE, PlayerState.getOrCreate(player), thrusting));
    }

    /**
     * Replaces the server tick of the DNS jetpack: effects packet, fall reset and thrust sound.
     */
    @Inject(method = "jetpackServerTick", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$dnsServerTick(ServerPlayer player, ArmorSuitEffects.Jetpack kind, CallbackInfo ci) {
        if (kind != ArmorSuitEffects.Jetpack.DNS) {
            return;
        }

        // Cancelling at HEAD skips the original DNS tick entirely, so everything below is the full
        // tick.
        ci.cancel();
        PlayerState props = PlayerState.getOrCreate(player);
        boolean thrusting = thrusting(player, kind);
        // && binds tighter than ||, so shows is true when thrusting, or when dnsShowsThrust agrees
        // for the backpack setting and the player is either not fall flying or has the jetpack
        // active.
        boolean shows = thrusting
            || (!player.isFallFlying() || props.jetpackActive()) && SuitFlightSpace.dnsShowsThrust(player, props.enableBackpack);
        if (shows) {
            // The effects packet goes to players within 100 blocks of the player.
            PacketWire.sendToAllAround(JetpackDnsLayout.encode(player.getId()), new TargetPoint(player.level(), player.getX(), player.getY(), player.getZ(), 100.0D));
        }

        if (thrusting || gliding(player, kind, props, thrusting)) {
            // Fall distance resets whenever the jetpack thrusts or glides, even when shows is
            // false.
            player.fallDistance = 0.0F;
        }

        if (shows) {
            EntitySounds.play(player, player.getX(), player.getY(), player.getZ(), ModSounds.JETPACK_THRUST.get(), SoundSource.PLAYERS, 0.125F, 1.5F);
        }
    }
}
