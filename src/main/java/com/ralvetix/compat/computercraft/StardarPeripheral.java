/*
 * Answers Lua queries about celestial bodies by name straight from the body registry, while the
 * console's own body comes from the level its block entity sits in.
 */
package com.ralvetix.compat.computercraft;

import com.hbm.compat.computercraft.BlockEntityPeripheral;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.dim.CelestialBody;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;

/**
 * {@code ntm_stardar}. Reads the celestial body registry directly, plus the body the
 * console's level belongs to.
 */
public final class StardarPeripheral extends BlockEntityPeripheral<StardarBlockEntity> {

    public StardarPeripheral(StardarBlockEntity star) {
        super(star, "ntm_stardar");
    }

    @LuaFunction
    public Object[] getPlanetStats(String name) throws LuaException {
        // Unknown names give null plus a message instead of throwing.
        CelestialBody body = CelestialBody.getBodyOrNull(name);
        if (body == null) {
            return new Object[] { null, "No body with that name found." };
        }
        // A body without a parent reports neither a parent name nor an orbital period.
        String parentName = null;
        double orbitalPeriod = 0.0;
        if (body.parent != null) {
            parentName = body.parent.name;
            orbitalPeriod = body.getOrbitalPeriod();
        }
        // The order of these fourteen values is what Lua scripts receive; only the processing
        // level depends on where the stardar stands, since it is passed the console's current
        // body.
        return new Object[] {
                body.name,
                parentName,
                body.getStar().name,

                body.tidallyLockedTo,
                body.axialTilt,

                body.canLand,
                body.massKg,
                body.getProcessingLevel(currentPlanet()),
                body.radiusKm,
                body.semiMajorAxisKm,
                body.getSunPower(),
                body.getSurfaceGravity(),
                body.getRotationalPeriod(),
                orbitalPeriod,
        };
    }

    @LuaFunction
    public Object[] getCurrentPlanet() throws LuaException {
        return new Object[] { currentPlanet().name };
    }

    private CelestialBody currentPlanet() throws LuaException {
        // Both getPlanetStats and getCurrentPlanet go through this to find the body of the
        // stardar's own level.
        return CelestialBody.getBody(target().getLevel());
    }

    /** Names of the bodies orbiting the named body. */
    @LuaFunction
    public Object[] getSatellites(String name) {
        CelestialBody body = CelestialBody.getBodyOrNull(name);
        if (body == null) {
            return new Object[] { null, "No body with that name found." };
        }
        // Names come back as separate Lua return values, and a body with no satellites gives an
        // empty result.
        return body.satellites.stream().map(moon -> moon.name).toArray();
    }
}
