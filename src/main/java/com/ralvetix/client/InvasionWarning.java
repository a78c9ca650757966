/*
 * Installs warn as CBT_Invasion's static client callback. warn plays an alarm ping and posts a red
 * translated chat line to the local player. Because warningPlayed is set before the effects, this
 * happens at most once per trait instance.
 */
package com.ralvetix.client;

import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.trait.CBT_Invasion;
import com.ralvetix.sound.ModSoundsSpace;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** Client push of the incoming-invasion announcement: alarm ping plus chat line. */
public final class InvasionWarning {

    private InvasionWarning() { }

    public static void install() {
        CBT_Invasion.CLIENT_WARNING = InvasionWarning::warn;
    }

    private static void warn() {
        LocalPlayer player = Minecraft.getInstance().player;
        // Nothing happens without a loaded player or outside a celestial world.
        if(player == null || WorldProviderCelestial.of(player.level()) == null) return;

        CBT_Invasion inv = CelestialBody.getTrait(player.level(), CBT_Invasion.class);
        // Stays silent once the invasion has begun or after this trait has already warned.
        if(inv == null || inv.isInvading || inv.warningPlayed) return;

        inv.warningPlayed = true;
        // Volume 10.0 and pitch 1.0.
        player.playSound(ModSoundsSpace.ALARM_PING.get(), 10.0F, 1.0F);
        player.sendSystemMessage(Component.translatable("invasion.ralvetix.incoming").withStyle(ChatFormatting.RED));
    }
}
