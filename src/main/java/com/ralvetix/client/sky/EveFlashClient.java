package com.ralvetix.client.sky;

import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.eve.WorldProviderEve;
import com.ralvetix.sound.BodySoundsSpace;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/** Eve lightning flash strength and thunder rumble, driven by the Eve body. */
public final class EveFlashClient {

	private EveFlashClient() {}

	static void tick(Minecraft mc) {
		ClientLevel level = mc.level;

		if(level == null || mc.player == null || !(WorldProviderCelestial.of(level) instanceof WorldProviderEve eve)) {
			return;
		}

		SkyWeather sky = (SkyWeather)level;
		float flash = WorldProviderEve.flash(eve.body(), level.getGameTime());

		// rumble only when a flash begins
		if(sky.ralvetix$flash() <= .01F && flash > .01F) {
			mc.player.playSound(BodySoundsSpace.MISC_RUMBLE.get(), 10, 1);
		}

		// Stored after the comparison, so the next tick compares against this tick's flash.
		// Storing it first would never trigger the rumble.
		sky.ralvetix$flash(flash);
	}
}
