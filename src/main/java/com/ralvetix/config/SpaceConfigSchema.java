/*
 * Declares the space mod's three client settings as config entries and exposes them to the config
 * system through ConfigSchemaExtension. Once a client store is loaded, loadClient passes it to
 * SpaceConfig, which copies each entry's value into its static fields.
 */
package com.ralvetix.config;

import com.hbm.config.ConfigEntry;
import com.hbm.config.ConfigSchemaExtension;
import com.hbm.config.ConfigStore;

import java.util.List;

/**
 * The space mod's client-side settings. The client-side counterpart of server-side
 * {@link com.ralvetix.data.SpaceData SpaceData}.
 */
public final class SpaceConfigSchema implements ConfigSchemaExtension {

    // ------------------------------------------------------------------ client
    static final ConfigEntry<Boolean> SHOW_ORE_LOCATIONS = ConfigEntry.bool(ConfigEntry.Domain.CLIENT, "space",
            "show_ore_locations", true, "Should ores indicate which planets they can be found on.");
    static final ConfigEntry<Boolean> HARDCORE_DARKNESS = ConfigEntry.bool(ConfigEntry.Domain.CLIENT, "space",
            "hardcore_darkness", false,
            "If enabled, sets night-time minimum fog to zero, to complement hardcore darkness mods");
    /**
     * The range is given in doubles, but its top bound is Float.MAX_VALUE, which stays within what
     * a float holds, since SpaceConfig narrows this value with floatValue.
     */
    static final ConfigEntry<Double> SHIP_HUM_VOLUME = ConfigEntry.real(ConfigEntry.Domain.CLIENT, "audio",
            "ship_hum_volume", 0.1, 0.0, Float.MAX_VALUE, "");

    @Override
    public List<ConfigEntry<?>> entries() {
        return List.of(
                SHOW_ORE_LOCATIONS,
                HARDCORE_DARKNESS,
                SHIP_HUM_VOLUME);
    }

    @Override
    public void loadClient(ConfigStore client) {
        SpaceConfig.loadFrom(client);
    }
}
