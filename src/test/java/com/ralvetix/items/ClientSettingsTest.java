package com.ralvetix.items;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.config.HbmConfig;
import com.ralvetix.blocks.ore.CelestialOre;
import com.ralvetix.config.SpaceConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client settings file, read as the client starts, reaches what the add-on shows and plays. */
class ClientSettingsTest {
    @Test
    void changedSettingsTurnTheOreTooltipOffAndTheShipHumUp(@TempDir Path config) throws Exception {
        Files.writeString(config.resolve("hbm-client.toml"), "[space]\nshow_ore_locations = false\n\n[audio]\nship_hum_volume = 0.5\n");
        HbmConfig.configDir = config;
        HostLauncher.fabric(EnvType.CLIENT);
        CelestialOre ore = CelestialOre.values()[0];
        assertEquals(1, new ItemStack(ore.block(ore.bodies().get(0))).getTooltipLines(null, null, null).size());
        assertEquals(0.5F, SpaceConfig.shipHumVolume);
    }
}
