/*
 * Drives the mod's chat commands through the Brigadier dispatcher from TestHost.start(). Each test
 * checks the number a command returns and what it leaves behind: the static
 * AstronomyUtil.TIME_MULTIPLIER, the host client's chat list, text printed to System.out, or a
 * body's weather trait. What a command does depends on the entity the CommandSourceStack carries,
 * so tests build sources for a placed host player, a joined guest, or no player at all. The first
 * test also checks that stopping the server puts the multiplier back to 1.
 */
package com.ralvetix.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.ralvetix.TestHost;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.dim.trait.CBT_Weather;
import com.ralvetix.util.AstronomyUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * JUnit makes a new instance for each test method, so this runs again before every test.
     */
    private final CommandDispatcher<CommandSourceStack> commands = TestHost.start();

    @Test
    void totaltimeAndStationsAnswerWithTheirValuesInTheHostsChatAndTheConsole() throws CommandSyntaxException {
        MinecraftServer server = TestHost.server();
        ServerPlayer player = new ServerPlayer(EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).build(null), server.overworld());
        // This player, placed through the player list, is the host; its chat is the list read at
        // the end.
        server.getPlayerList().placeNewPlayer(player);
        CommandSourceStack source = new CommandSourceStack(server.overworld(), Vec3.ZERO, player);
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        // The later stations output reports this station at 4608, 512 rather than 5000, 0. That
        // fits the centre of a 1024-block cell: floor(5000/1024)=4 gives 4*1024+512=4608, and z 0
        // gives 512.
        OrbitalStation station = OrbitalStation.getStationFromPosition(orbit, 5000, 0);
        station.build(orbit, new BlockPos(5000, 127, 0));
        station.name = "Alpha";
        // The command's result is the multiplier itself, 2 here, and the static field changes at
        // once.
        assertEquals(2, commands.execute("totaltime 2", source));
        assertEquals(2L, AstronomyUtil.TIME_MULTIPLIER);
        // a player other than the host reads the multiplier but may not set it
        CommandSourceStack guest = new CommandSourceStack(server.overworld(), Vec3.ZERO, TestHost.joined(server.overworld()));
        assertThrows(CommandSyntaxException.class, () -> commands.execute("totaltime 3", guest));
        // Without an argument totaltime only reports the value, which the guest may do. Yet only
        // one "Orbits run" line reaches the host's chat, so the guest's reply is not shown there.
        assertEquals(2, commands.execute("totaltime", guest));
        assertEquals(2, commands.execute("totaltime", source));
        // The result is the number of stations listed, one here.
        assertEquals(1, commands.execute("stations", source));
        assertEquals(List.of("Orbits now run 2 times as fast as days", "Orbits run 2 times as fast as days", "Alpha at 4608, 512, orbiting kerbin"),
                Minecraft.getInstance().gui.chat.stream().map(Component::getString).toList());
        // A source with no player sends the station list to the console, so System.out is
        // captured. The finally block restores the real stream even if the command throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            commands.execute("stations", TestHost.source(server.overworld()));
        } finally {
            System.setOut(out);
        }
        assertEquals(List.of("Alpha at 4608, 512, orbiting kerbin"), printed.toString(StandardCharsets.UTF_8).lines().toList());
        // A multiplier of 0 is refused with a syntax exception.
        assertThrows(CommandSyntaxException.class, () -> commands.execute("totaltime 0", source));
        // the multiplier lasts until the server stops
        server.stopServer();
        assertEquals(1L, AstronomyUtil.TIME_MULTIPLIER);
    }

    @Test
    void weatherOutsideTheBodiesIsVanillas() throws CommandSyntaxException {
        MinecraftServer server = TestHost.server(Level.NETHER);
        // The Nether belongs to no body, so the command acts on the level's own weather and its
        // thunder level reaches 1.
        commands.execute("weather thunder", TestHost.source(server.getLevel(Level.NETHER)));
        assertEquals(1F, server.getLevel(Level.NETHER).getThunderLevel(1F));
    }

    @Test
    void weatherOnABodyForcesItsTrait() throws CommandSyntaxException {
        MinecraftServer server = TestHost.server();
        // On the overworld, a body's level, the duration 200 is returned and written into the
        // body's CBT_Weather trait. The level's own thunder level stays 0.
        assertEquals(200, commands.execute("weather thunder 200", TestHost.source(server.overworld())));
        CBT_Weather weather = CelestialBody.getBody(server.overworld()).getTrait(SolarSystemWorldSavedData.get(server), CBT_Weather.class);
        assertTrue(weather.thundering);
        assertEquals(200, weather.thunderTime);
        assertEquals(0F, server.overworld().getThunderLevel(1F));
    }
}
