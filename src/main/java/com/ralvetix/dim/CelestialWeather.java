package com.ralvetix.dim;

import com.hbm.api.environment.LevelWeather;
import com.ralvetix.dim.trait.CBT_Weather;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

/**
 * Celestial-body weather driver. If the level is on a celestial body (world
 * provider present, or in orbit), rain and thunder follow the body's
 * {@link CBT_Weather} trait, or stay clear when the body has no weather cycle.
 * Other levels are left alone.
 */
public final class CelestialWeather implements LevelWeather.Owner {
	@Override
	public boolean advance(ServerLevel level) {
		WorldProviderCelestial provider = WorldProviderCelestial.of(level);
		// Levels neither on a celestial body nor in orbit return false and keep their own rain and
		// thunder.
		if (provider == null && !CelestialBody.inOrbit(level)) return false;

		// In orbit without a provider, or on a body without a weather cycle, the trait stays null
		// and rain and thunder are forced to zero.
		CBT_Weather trait = provider == null || !provider.hasWeatherCycle(level)
				? null
				: CBT_Weather.ensureTrait(SolarSystemWorldSavedData.get(level), provider.body());
		if (trait == null) {
			apply(level, 0, 0);
		} else {
			apply(level, trait.rainStrength, trait.thunderStrength);
		}
		if (provider != null){
			// Runs after apply, so the provider sees this tick's rain and thunder levels.
			provider.updateWeather(level);
		}
		return true;
	}

	@Override
	public void sleptThrough(ServerLevel level) {
		WorldProviderCelestial provider = WorldProviderCelestial.of(level);
		if (provider == null) return;
		SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(level);
		CBT_Weather trait = CBT_Weather.ensureTrait(data, provider.body());
		if (trait != null) {
			RandomSource rng = level.getRandom();
			// Clear spell length is 12000 to 179999: nextInt(168000) gives 0 to 167999, plus
			// 12000.
			trait.forceClear(rng, rng.nextInt(12000 * 14) + 12000);
			data.setDirty();
		}
		apply(level, 0, 0);
		provider.resetRainAndThunder(level);
	}

	/** Sets rain/thunder levels and notifies clients in the dimension of any change. */
	private static void apply(ServerLevel level, float rain, float thunder) {
		// Read before and after setting, so a packet goes out only when the stored level really
		// changed.
		float oldRain = level.getRainLevel(1);
		float oldThunder = level.getThunderLevel(1);
		level.setRainLevel(rain);
		level.setThunderLevel(thunder);
		if (oldRain != level.getRainLevel(1)) {
			level.getServer().getPlayerList()
					.broadcastAll(new ClientboundGameEventPacket(ClientboundGameEventPacket.RAIN_LEVEL_CHANGE, rain),
							level.dimension());
		}
		if (oldThunder != level.getThunderLevel(1)) {
			level.getServer().getPlayerList()
					.broadcastAll(
							new ClientboundGameEventPacket(ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, thunder),
							level.dimension());
		}
	}
}
