/*
 * A satellite of the WAR kind that keeps a celestial body target in memory only. Its codec is a
 * unit codec, so a decoded instance starts with no target.
 */
package com.ralvetix.saveddata.satellites;

import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.items.WarItemsSpace;
import com.mojang.serialization.MapCodec;

import org.jspecify.annotations.Nullable;

public class SatelliteRailgun extends SatelliteWar {

	public static final MapCodec<SatelliteRailgun> CODEC = MapCodec.unit(SatelliteRailgun::new);

	private @Nullable CelestialBody target;

	@Override
	public SatelliteType kind() {
		return WarItemsSpace.WAR;
	}

	@Override
	public void setTarget(CelestialBody body) {
		this.target = body;
	}

	public @Nullable CelestialBody getTarget() {
		return this.target;
	}
}
