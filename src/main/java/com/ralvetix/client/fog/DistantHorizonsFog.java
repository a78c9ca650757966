package com.ralvetix.client.fog;

import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.api.enums.rendering.EDhApiFogFalloff;
import com.seibel.distanthorizons.api.enums.rendering.EDhApiHeightFogMixMode;
import com.seibel.distanthorizons.api.methods.events.DhApiEventRegister;
import com.seibel.distanthorizons.api.methods.events.abstractEvents.DhApiBeforeFogRenderEvent;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiCancelableEventParam;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiMutableFogRenderParam;
import com.seibel.distanthorizons.api.objects.DhApiResult;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;

/**
 * Restyles Distant Horizons' fog while Space's EXP fog is active: the frame's fog color, a
 * spherical height mix, and exponential far fog whose density is scaled by the chunk
 * render distance.
 */
public final class DistantHorizonsFog extends DhApiBeforeFogRenderEvent {

	public static void install() {
		DhApiResult<Void> result = DhApiEventRegister.on(DhApiBeforeFogRenderEvent.class, new DistantHorizonsFog());
		// A failed registration aborts install with Distant Horizons' own message instead of
		// leaving the fog silently unstyled.
		if(!result.success) throw new IllegalStateException(result.message);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void beforeRender(DhApiCancelableEventParam<EventParam> event) {
		// With vanilla fog switched off, Distant Horizons keeps its own fog.
		if(!FogRenderer.fogEnabled) return;

		Minecraft mc = Minecraft.getInstance();
		FogData frame =
			mc.gameRenderer.gameRenderState().levelRenderState.cameraRenderState.fogData;
		float density = frame.ralvetix$density();
		// Leave DH's fog alone without EXP density or while darkness ranges are combined
		if(density <= 0.0F || (frame.ralvetix$flags() & TerrainExpFog.DARKNESS) != 0) return;

		DhApiMutableFogRenderParam fog = event.value.getFogRenderParam();
		fog.setFogColor(
			new Color(frame.color.x, frame.color.y, frame.color.z));

		fog.setHeightFogMixingMode(EDhApiHeightFogMixMode.SPHERICAL);

		fog.setFarFogFalloff(EDhApiFogFalloff.EXPONENTIAL);
		// Start 0 and end 1 spread the far fog over the whole range. Thickness 0 to 1 leaves the
		// exponential curve unclamped.
		fog.setFarFogStartPercent(0.0F);
		fog.setFarFogEndPercent(1.0F);
		fog.setFarFogMinThickness(0.0F);
		fog.setFarFogMaxThickness(1.0F);

		// Density scaled by the chunk render distance in blocks (16 per chunk).
		fog.setFarFogDensity(density * DhApi.Delayed.configs.graphics().chunkRenderDistance().getValue() * 16.0F);
	}
}
