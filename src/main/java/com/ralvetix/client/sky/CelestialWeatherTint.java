/*
 * Hands per-level rain and snow colors from the celestial provider to the WeatherTints registry,
 * and picks the pipelines by whether a shader pack is active.
 */
package com.ralvetix.client.sky;

import com.hbm.api.client.ShaderPacks;
import com.hbm.api.client.WeatherTints;
import com.ralvetix.dim.WorldProviderCelestial;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderPipelines;

import org.jspecify.annotations.Nullable;

public final class CelestialWeatherTint implements WeatherTints.Provider {

	public static void register() {
		WeatherTints.register(new CelestialWeatherTint());
	}

	@Override
	public WeatherTints.@Nullable Tint tint(ClientLevel level) {
		WorldProviderCelestial provider = WorldProviderCelestial.of(level);

		// A null result gives no tint for levels without a celestial provider.
		if(provider == null) return null;

		int rain = provider.getWeatherColor(level);
		int snow = provider.getSnowColor(level);

		// With a shader pack the stock weather pipelines are kept and only the colors change.
		return ShaderPacks.inUse()
				? new WeatherTints.Tint(RenderPipelines.WEATHER, RenderPipelines.OIT_WEATHER, rain, snow)
				: new WeatherTints.Tint(SkyPipelines.WEATHER_TINTED, SkyPipelines.WEATHER_TINTED_OIT, rain, snow);
	}
}
