package com.ralvetix.client;

import com.ralvetix.config.SpaceConfig;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;
import com.ralvetix.sound.ModSoundsSpace;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

import org.jspecify.annotations.Nullable;

/**
 * The looping station hum (ModSoundsSpace.MISC_STATION_HUM): one instance for the whole
 * client, started while the player is aboard a station in orbit.
 */
public final class StationHum extends AbstractTickableSoundInstance {

	/**
	 * One instance for the whole client. While it is active, clientTick never starts a second one.
	 */
	private static @Nullable StationHum playing;

	private StationHum() {
		super((SoundEvent) ModSoundsSpace.MISC_STATION_HUM.get(), SoundSource.AMBIENT, SoundInstance.createUnseededRandom());
		this.looping = true;
		this.delay = 0;
		this.relative = true; // follows the listener
		// tick re-reads the config volume every tick, so a changed setting applies while the hum
		// plays.
		this.volume = SpaceConfig.shipHumVolume;
	}

	/** Starts the hum when the player is aboard and none is playing; the instance stops itself once the player leaves. */
	public static void clientTick() {
		Minecraft mc = Minecraft.getInstance();
		// A hum that stopped itself is no longer active, so a fresh instance is created when the
		// player is aboard again.
		if(playing != null && mc.getSoundManager().isActive(playing)) return;  // Already playing.

		if(mc.player != null && aboard(mc.player)) {
			playing = new StationHum();
			mc.getSoundManager().play(playing);
		}
	}

	public static void disconnected() {
		// Cleared so the next clientTick after reconnecting builds a new instance.
		if(playing != null) { playing.stop(); playing = null; }
	}

	private static boolean aboard(LocalPlayer player) {
		// Aboard means in orbit and under station gravity; both must hold.
		return CelestialBody.inOrbit(player.level()) && SpaceLivingProps.hasGravity(player);
	}

	@Override
	public void tick() {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player != null && aboard(player)) {
			this.volume = SpaceConfig.shipHumVolume;
		} else {
			this.stop(); // No player, or no longer aboard; end the loop
		}
	}

	@Override
	public boolean canStartSilent() { return true; } // May start even at zero volume
}
