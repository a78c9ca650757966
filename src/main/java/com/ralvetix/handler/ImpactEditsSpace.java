/*
 * Checks every level on a server tick once a second. A level whose published Tom data shows dust
 * or fire, and which belongs to a body's surface rather than its orbit, marks that body with an
 * impact trait. The trait is only added if the body has none yet, so it keeps the game time of the
 * first check that saw the impact.
 */
package com.ralvetix.handler;

import com.hbm.platform.ServerEvents;
import com.hbm.saveddata.TomSaveData;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.trait.CBT_Impact;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * Marks a body scarred once a great impact has struck it: as soon as a level's impact data shows
 * dust or fire, its body gets the impact trait with the day time, and the star map glows there.
 */
public final class ImpactEditsSpace {

	private ImpactEditsSpace() {}

	public static void install() {
		ServerEvents.TICK_POST.add(ImpactEditsSpace::scar);
	}

	/** Looks once a second. */
	private static void scar(MinecraftServer server) {
		// Only every 20th server tick does the scan.
		if(server.getTickCount() % 20 != 0) return;
		for(ServerLevel level : server.getAllLevels()) {
			TomSaveData impact = TomSaveData.published(level);
			// && binds before ||, so a level is skipped when it has no data or when both dust and
			// fire are zero or less.
			if(impact == null || impact.dust <= 0 && impact.fire <= 0) continue;
			CelestialBody body = CelestialBody.getBodyOrNull(level.dimension());
			if(body == null || CelestialBody.inOrbit(level)) continue;
			SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(level);
			// A body already scarred keeps its first timestamp; later impacts add nothing.
			if(body.getTrait(data, CBT_Impact.class) == null) body.modifyTraits(data, new CBT_Impact(level.getGameTime()));
		}
	}
}
