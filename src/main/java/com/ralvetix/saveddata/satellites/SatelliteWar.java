/*
 * An abstract satellite whose subclasses must accept a celestial body as their target.
 */
package com.ralvetix.saveddata.satellites;

import com.hbm.saveddata.satellites.Satellite;
import com.ralvetix.dim.CelestialBody;

public abstract class SatelliteWar extends Satellite {

	public abstract void setTarget(CelestialBody target);

}
