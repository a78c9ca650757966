package com.ralvetix.config;

import com.hbm.config.ConfigStore;

/** Read-through holder for the space mod's client settings. */
public final class SpaceConfig {

    private SpaceConfig() {}

    /** Client visual hint. */
    public static volatile boolean showOreLocations = true;
    /** Client hardcore-darkness toggle. */
    public static volatile boolean enableHardcoreDarkness = false;
    /** Client ship-hum volume. */
    public static volatile float shipHumVolume = 0.1F;

    /**
     * Reads the space entries off a loaded {@link ConfigStore}. Called by {@link SpaceConfigSchema#loadClient}
     * for the client store.
     */
    static void loadFrom(ConfigStore client) {
        // The fields are volatile so threads reading them see these new values.
        showOreLocations = client.get(SpaceConfigSchema.SHOW_ORE_LOCATIONS);
        enableHardcoreDarkness = client.get(SpaceConfigSchema.HARDCORE_DARKNESS);
        // The entry is stored as a double declared with bounds 0 to Float.MAX_VALUE, so this
        // narrowing stays within float range.
        shipHumVolume = client.get(SpaceConfigSchema.SHIP_HUM_VOLUME).floatValue();
    }

}
