package com.ralvetix.client.render.flywheel;

import dev.engine_room.flywheel.api.material.CardinalLightingMode;
import dev.engine_room.flywheel.api.material.Material;
import dev.engine_room.flywheel.api.material.Transparency;
import dev.engine_room.flywheel.api.material.WriteMask;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;

import net.minecraft.resources.Identifier;

/**
 * Flywheel materials for the orbital-station effects: unlit, order-independent translucent plumes
 * that write colour only.
 */
final class StationMaterials {
	private StationMaterials() {}

	/** Translucent plume: mipmap-free, unlit, no depth write. */
	static Material blended(Identifier texture) {
		// Both plume kinds differ only in their transparency mode.
		return plume(texture, Transparency.ORDER_INDEPENDENT);
	}

	/** Additive plume. */
	static Material additive(Identifier texture) {
		return plume(texture, Transparency.ORDER_INDEPENDENT_ADDITIVE);
	}

	private static Material plume(Identifier texture, Transparency transparency) {
		// With light and overlay off and cardinal lighting OFF, the colour stays the same at any
		// world light level.
		return SimpleMaterial.builder()
				.texture(texture)
				.mipmap(false)
				.useLight(false)
				.useOverlay(false)
				.cardinalLightingMode(CardinalLightingMode.OFF)
				.transparency(transparency)
				.writeMask(WriteMask.COLOR)
				.backfaceCulling(false) // both sides visible
				.build();
	}
}
