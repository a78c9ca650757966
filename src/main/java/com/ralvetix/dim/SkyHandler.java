package com.ralvetix.dim;

import com.hbm.api.environment.AtmosphereLayers;
import com.hbm.api.environment.LevelWeather;
import com.hbm.api.explosion.NukeDetonations;
import com.hbm.platform.ServerEvents;
import com.ralvetix.dim.duna.DunaDustStorm;
import com.ralvetix.handler.CelestialNukeShockHandler;
import com.ralvetix.handler.ImpactEditsSpace;

/**
 * Celestial sky effects: atmosphere layers, weather, nuke shocks and Duna dust storms.
 */
public final class SkyHandler {
    /**
     * All registration happens in the static initialiser, so it runs once per class load.
     */
    private SkyHandler() {
    }

    static {
        // Celestial atmosphere layers.
        AtmosphereLayers.register(new CelestialEnvironment());

        // Weather on celestial bodies.
        LevelWeather.register(new CelestialWeather());

        // Nuke shocks, synced to joining players and cleaned up when the server stops.
        NukeDetonations.register(CelestialNukeShockHandler::trigger);
        // Joining players get the current shock state; it is cleared when the server stops.
        ServerEvents.JOIN.add(CelestialNukeShockHandler::sync);
        ServerEvents.STOPPING.add(CelestialNukeShockHandler::onServerStopping);

        // Duna dust storm state is synced on join, respawn and level change.
        ServerEvents.JOIN.add(player -> DunaDustStorm.sync(player, player.level()));
        ServerEvents.RESPAWN.add(player -> DunaDustStorm.sync(player, player.level()));
        // Uses the destination level from the event rather than the player's current level.
        ServerEvents.LEVEL_CHANGE.add((player, from, to) -> DunaDustStorm.sync(player, to));

        ImpactEditsSpace.install();
    }
}
