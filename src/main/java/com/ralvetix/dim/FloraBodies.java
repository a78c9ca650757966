package com.ralvetix.dim;

import com.ralvetix.dim.eve.WorldProviderEve;
import com.ralvetix.dim.laythe.WorldProviderLaythe;
import com.ralvetix.dim.tekto.WorldProviderTekto;
import com.ralvetix.dim.thatmo.WorldProviderThatmo;
import com.ralvetix.world.gen.layer.CelestialLayers;

/**
 * Registers the world providers of Eve, Laythe, Tekto and Thatmo, and the
 * generation layers of the first three.
 */
public final class FloraBodies {
	private FloraBodies() {
	}

	static {
		// Runs once, when the class is initialised; each provider is registered before its layers.
		WorldProviderCelestial.register(new WorldProviderEve());
		CelestialLayers.register(SpaceDimensions.EVE.identifier(), WorldProviderEve::layers);
		WorldProviderCelestial.register(new WorldProviderLaythe());
		CelestialLayers.register(SpaceDimensions.LAYTHE.identifier(), WorldProviderLaythe::layers);
		WorldProviderCelestial.register(new WorldProviderTekto());
		CelestialLayers.register(SpaceDimensions.TEKTO.identifier(), WorldProviderTekto::layers);
		// Thatmo gets a provider but no generation layers.
		WorldProviderCelestial.register(new WorldProviderThatmo());
	}
}
