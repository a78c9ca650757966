/*
 * Defines a satellite kind with no state of its own. Its unit codec builds a fresh instance on
 * decode and writes no fields, and kind() reports it as the Dyson relay type.
 */
package com.ralvetix.saveddata.satellites;

import com.hbm.saveddata.satellites.Satellite;
import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.items.SkyItemsSpace;
import com.mojang.serialization.MapCodec;

public class SatelliteDysonRelay extends Satellite {
    public static final MapCodec<SatelliteDysonRelay> CODEC = MapCodec.unit(SatelliteDysonRelay::new);

    @Override
    public SatelliteType kind() {
        return SkyItemsSpace.DYSON_RELAY;
    }
}
