/*
 * Runs the NeoForge dedicated server with a scripted console and captures everything it prints. It
 * then checks the command list, the replies to the typed commands, the state the stop command left
 * behind, and two registrations that must exist after start.
 */
package com.ralvetix;

import static org.junit.jupiter.api.Assertions.*;

import com.hbm.inventory.recipes.ModRecipes;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.inventory.recipes.AlkylationRecipes;
import com.ralvetix.util.AstronomyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

/** The dedicated server's start on NeoForge, with commands typed at its console; TestHost starts Fabric's for the other tests. */
class StartTest {
    @Test
    void neoforgeServerRegistersTheAddOnAndRunsTheConsolesCommandsUntilStop() throws Exception {
        // The real streams are kept so the finally block can restore them even if the launch
        // throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // "totaltime 7" comes after stop, so the server must never read it; its reply would show
        // up as the last printed line.
        System.setIn(new ByteArrayInputStream("stations\nstations 3\ntotaltime 2\nstop\ntotaltime 7\n".getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            HostLauncher.main(new String[] {"neoforge", "server"});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Splits the captured output into lines so that single lines and the tail can be checked.
        List<String> lines = printed.toString(StandardCharsets.UTF_8).lines().toList();
        assertTrue(lines.contains("commands: weather, totaltime, stations, satelliteorbit"), lines.toString());
        // The tail is the replies to "stations", "stations 3" and "totaltime 2", in order, which
        // proves nothing ran after stop.
        assertEquals(List.of("No stations are built", "Incorrect argument for command: 3", "Orbits now run 2 times as fast as days"), lines.subList(lines.size() - 3, lines.size()));
        // stop went through the server's stop, which ends the multiplier
        assertEquals(1L, AstronomyUtil.TIME_MULTIPLIER);
        // Starting the server must add the alkylation recipes to the shared add-on list.
        assertTrue(ModRecipes.ADDONS.contains(AlkylationRecipes.INSTANCE));
        // The rideable rocket must be the very instance registered under its path in the add-on's
        // namespace.
        assertSame(RocketryEntitiesSpace.RIDEABLE_ROCKET.get(), BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("ralvetix", "entity_rideable_rocket")));
    }
}
