/*
 * Checks that a client settings file written before the client launch is read and reaches three
 * places. Those places are the ore tooltip, the ship hum volume and the night fog colour. The
 * config directory must point at the temporary folder before the launch, or the defaults would be
 * read instead.
 */
package com.ralvetix.items;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.config.HbmConfig;
import com.ralvetix.blocks.ore.CelestialOre;
import com.ralvetix.config.SpaceConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client settings file, read as the client starts, reaches what the add-on shows and plays. */
class ClientSettingsTest {
    @Test
    void changedSettingsTurnTheOreTooltipOffTheShipHumUpAndTheNightFogBlack(@TempDir Path config) throws Exception {
        // The file turns ore locations off, turns hardcore darkness on and halves the ship hum.
        Files.writeString(config.resolve("hbm-client.toml"), "[space]\nshow_ore_locations = false\nhardcore_darkness = true\n\n[audio]\nship_hum_volume = 0.5\n");
        HbmConfig.configDir = config;
        HostLauncher.fabric(EnvType.CLIENT);
        CelestialOre ore = CelestialOre.values()[0];
        // With locations off, only one tooltip line is left for the first body's ore block.
        assertEquals(1, new ItemStack(ore.block(ore.bodies().get(0))).getTooltipLines(null, null, null).size());
        assertEquals(0.5F, SpaceConfig.shipHumVolume);
        MinecraftServer server = new MinecraftServer();
        server.createLevels(1L);
        server.overworld().setDayTime(18000);
        // A day time of 18000 is night, and hardcore darkness must leave the fog's blue channel at
        // zero.
        assertEquals(0F, server.overworld().environmentAttributes().getValue(EnvironmentAttributes.FOG_COLOR, new Vec3(0, 64, 0)).z());
    }
}
