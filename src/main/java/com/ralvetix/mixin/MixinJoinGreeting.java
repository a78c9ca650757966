/*
 * Replaces the base join greeting with a translated message. It shows the add-on's version, the
 * game version, the base version, and clickable links to two mod pages.
 */
package com.ralvetix.mixin;

import com.hbm.client.UpdateChecker;
import com.hbm.handler.JoinGreeting;

import java.net.URI;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.SharedConstants;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(JoinGreeting.class)
public abstract class MixinJoinGreeting {

    /**
     * Both URIs are built once at class load and passed to UpdateChecker.link with the display
     * labels shown in the message.
     */
    @Unique private static final URI CONTINUUM = URI.create("https://www.curseforge.com/minecraft/mc-mods/ntm-continuum");
    @Unique private static final URI CONTINUUM_SPACE = URI.create("https://www.curseforge.com/minecraft/mc-mods/ntm-continuum-space");

    /**
     * Setting the return value at HEAD of a cancellable injection means the base greeting's body
     * never runs.
     */
    @Inject(method = "message", at = @At("HEAD"), cancellable = true)
    private static void ralvetix$message(CallbackInfoReturnable<Component> cir) {
        // orElseThrow fails if either the "ralvetix" or "hbm" container is absent. The arguments
        // go to the translation in this order: own version, game version, base version, two links.
        cir.setReturnValue(Component.translatable("chat.ralvetix.loaded",
              ((ModContainer) FabricLoader.getInstance().getModContainer("ralvetix").orElseThrow()).getMetadata().getVersion().getFriendlyString(),
              SharedConstants.getCurrentVersion().name(),
              ((ModContainer) FabricLoader.getInstance().getModContainer("hbm").orElseThrow()).getMetadata().getVersion().getFriendlyString(),
              UpdateChecker.link(Component.literal("NTM-Continuum"), CONTINUUM),
              UpdateChecker.link(Component.literal("NTM-Continuum Space"), CONTINUUM_SPACE)
        ));
    }
}
