package com.ralvetix.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.ralvetix.TestHost;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.trait.CBT_Weather;
import com.ralvetix.util.AstronomyUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class CommandsTest {
    private final CommandDispatcher<CommandSourceStack> commands = TestHost.start();

    @Test
    void totaltimeSetsAndReadsTheMultiplierUntilTheServerStops() throws CommandSyntaxException {
        MinecraftServer server = TestHost.server();
        CommandSourceStack source = TestHost.source(server.overworld());
        assertEquals(12, commands.execute("totaltime 12", source));
        assertEquals(12L, AstronomyUtil.TIME_MULTIPLIER);
        assertEquals(12, commands.execute("totaltime", source));
        assertThrows(CommandSyntaxException.class, () -> commands.execute("totaltime 0", source));
        // the multiplier lasts until the server stops
        server.stopServer();
        assertEquals(1L, AstronomyUtil.TIME_MULTIPLIER);
    }

    @Test
    void weatherOutsideTheBodiesIsVanillas() throws CommandSyntaxException {
        MinecraftServer server = TestHost.server(Level.NETHER);
        commands.execute("weather thunder", TestHost.source(server.getLevel(Level.NETHER)));
        assertEquals(1F, server.getLevel(Level.NETHER).getThunderLevel(1F));
    }

    @Test
    void weatherOnABodyForcesItsTrait() throws CommandSyntaxException {
        MinecraftServer server = TestHost.server();
        assertEquals(200, commands.execute("weather thunder 200", TestHost.source(server.overworld())));
        CBT_Weather weather = CelestialBody.getBody(server.overworld()).getTrait(SolarSystemWorldSavedData.get(server), CBT_Weather.class);
        assertTrue(weather.thundering);
        assertEquals(200, weather.thunderTime);
        assertEquals(0F, server.overworld().getThunderLevel(1F));
    }
}
