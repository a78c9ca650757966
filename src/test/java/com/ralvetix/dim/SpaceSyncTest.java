/*
 * Tests what the server sends to clients about space. That covers the solar-system snapshot with
 * its traits, the stations overhead and the time multiplier, and the per-level snapshot of space
 * satellites. It also covers where satellites deploy, which levels a satellite locator spans, and
 * the stations and satelliteorbit commands. Payloads go through PacketWire and are decoded on the
 * test's client side, so what the client holds can be asserted straight away. Spoiled copies check
 * that a wrong header byte, or a byte left over at the end, makes decoding throw. Each test builds
 * its own dispatcher and server.
 */
package com.ralvetix.dim;

import static com.ralvetix.TestHost.joined;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.items.ModItems;
import com.hbm.packet.PacketWire;
import com.hbm.packet.threading.EncodedPayload;
import com.hbm.saveddata.SatelliteSavedData;
import com.hbm.saveddata.satellites.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.*;
import com.ralvetix.TestHost;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.dim.trait.*;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.packet.layout.*;
import com.ralvetix.saveddata.satellites.*;
import com.ralvetix.util.AstronomyUtil;

import io.netty.handler.codec.DecoderException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The solar system and satellites as they go to the client, the satellites' orbits and deployment, and the stations and satelliteorbit commands. */
class SpaceSyncTest {
    private final CommandDispatcher<CommandSourceStack> commands = TestHost.start();
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN, SpaceDimensions.DUNA, SpaceDimensions.ORBIT, Level.NETHER);
    private final SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(server);

    /**
     * Overwrites the payload's first byte with the given header and can append one trailing byte.
     * This checks that decoders reject both a foreign header and bytes left over after the fields.
     */
    private static EncodedPayload spoiled(EncodedPayload payload, int header, boolean tail) {
        payload.buffer().setByte(0, header);
        if (tail) payload.buffer().writeByte(0);
        return payload;
    }

    /**
     * A bare satellite that reports only its kind, enough for the snapshot and deployment
     * look-ups.
     */
    private static Satellite satellite(SatelliteType kind) {
        return new Satellite() { public SatelliteType kind() { return kind; } };
    }

    @Test
    void solarSystemSnapshotCarriesTraitsStationsAboveAndTheMultiplier() {
        CBT_War war = new CBT_War();
        war.health = 33;
        war.getProjectiles().add(new CBT_War.Projectile(4, 2));
        // Writes a war trait with health 33 and one projectile onto Duna, which the next sync
        // should send.
        CelestialBody.getBody(SpaceDimensions.DUNA).modifyTraits(data, war);
        OrbitalStation station = OrbitalStation.getStationFromPosition(server.getLevel(SpaceDimensions.ORBIT), 3000, 100);
        station.hasStation = true;
        ServerPlayer host = joined(server.overworld());

        // what the client knew of bodies and traits the server no longer has is dropped with the server's next sync
        SolarSystemWorldSavedData.updateClientTraits(Map.of("ike", new HashMap<>(Map.of(CBT_Impact.class, new CBT_Impact(3))),
                "duna", new HashMap<>(Map.of(CBT_Impact.class, new CBT_Impact(3)))));
        // One tick runs the sync, which replaces both stale entries with the server's view.
        server.tickServer();
        assertEquals(List.of(false, false), List.of(SolarSystemWorldSavedData.clientTraits().containsKey("ike"),
                SolarSystemWorldSavedData.clientTraits().get("duna").containsKey(CBT_Impact.class)));
        CBT_War seen = (CBT_War) SolarSystemWorldSavedData.clientTraits().get("duna").get(CBT_War.class);
        // The projectile's travel reads 3 here, not the 4 it was built with, while health and
        // damage come through unchanged.
        assertEquals(List.of(33F, 3, 2F), List.of(seen.health, seen.getProjectiles().get(0).travel, seen.getProjectiles().get(0).damage));
        // The built station is listed for the overworld player with offsets dX 2 and dZ 0.
        assertEquals(List.of(2, 0), List.of(OrbitalStation.orbitingStations.get(0).dX, OrbitalStation.orbitingStations.get(0).dZ));
        // on Duna, no station is above the player
        CelestialTeleporter.teleport(host, SpaceDimensions.DUNA, 0, 100, 0, false);
        // After the move to Duna, the next tick's sync lists no stations overhead.
        server.tickServer();
        assertTrue(OrbitalStation.orbitingStations.isEmpty());
        // The client keeps the very same trait object across this second sync.
        assertSame(seen, SolarSystemWorldSavedData.clientTraits().get("duna").get(CBT_War.class));

        AstronomyUtil.TIME_MULTIPLIER = 6;
        // The multiplier is read when encoding, so resetting it before sending shows the client
        // sets it from the payload.
        EncodedPayload sped = SpaceSolarSystem.encode(data, SpaceDimensions.DUNA);
        AstronomyUtil.TIME_MULTIPLIER = 1;
        PacketWire.sendTo(sped, host);
        assertEquals(6, AstronomyUtil.TIME_MULTIPLIER);
        // A wrong header byte, with nothing appended, makes decoding throw.
        assertThrows(DecoderException.class, () -> PacketWire.sendTo(spoiled(SpaceSolarSystem.encode(data, Level.OVERWORLD), 0x0C, false), host));
        // The right header followed by a stray trailing byte also throws.
        assertThrows(DecoderException.class, () -> PacketWire.sendTo(spoiled(SpaceSolarSystem.encode(data, Level.OVERWORLD), SpaceSolarSystem.VARIANT, true), host));
        server.stopServer();
    }

    @Test
    void satelliteSnapshotCarriesTheSpaceSatellitesByLevel() {
        // Registers a satellite kind with no behaviour, which the space snapshot leaves out.
        SatelliteType probe = SatelliteType.register("test_probe", Identifier.parse("test:probe"), "PROBE", null, null, null, null);
        ServerLevel mun = server.getLevel(SpaceDimensions.MUN);
        Satellite relay = satellite(SatelliteType.RELAY), miner = satellite(SatelliteType.MINER);
        // The phase of -90 is stored as given; the accessor wraps it to 270, as asserted below.
        SatelliteOrbit orbit = new SatelliteOrbit(30, 90, -90, true, 5, "Jeb", 1, 0, 0);
        relay.carried().set(ModDataComponentsSpace.SATELLITE_ORBIT.get(), orbit);
        // Puts three satellites into the Mun's saved data under frequencies 5, 6 and 7.
        SatelliteSavedData.get(mun).sats.putAll(Map.of(5, relay, 6, miner, 7, satellite(probe)));

        Map<ResourceKey<Level>, Map<Integer, ClientSatellites.Entry>> snapshot = SatellitesSpace.snapshot(server);
        // Only the Mun holds space satellites, so it is the only level in the snapshot.
        assertEquals(List.of(SpaceDimensions.MUN), List.copyOf(snapshot.keySet()));
        // a joining player is sent the snapshot
        ServerPlayer host = joined(mun);
        Map<Integer, ClientSatellites.Entry> seen = ClientSatellites.current(mun);
        // Joining delivers the snapshot. The relay keeps its set orbit, the miner with none gets
        // the kind's defaults, and the probe is absent.
        assertEquals(Map.of(5, new ClientSatellites.Entry(SatelliteType.RELAY, orbit), 6, new ClientSatellites.Entry(SatelliteType.MINER, SatellitesSpace.defaults(SatelliteType.MINER))), seen);
        // the phase wraps into a turn, the blink period is clamped
        assertEquals(List.of(270F, 1F, 0.5F), List.of(orbit.phaseOffset(), orbit.blinkPeriod(), orbit.blinkAlpha(10)));
        assertThrows(DecoderException.class, () -> PacketWire.sendTo(spoiled(SpaceSatelliteSnapshot.encode(Map.of()), SpaceSatelliteSnapshot.VARIANT, true), host));
        // The rejected payload leaves the client's map exactly as it was, the same object.
        assertSame(seen, ClientSatellites.of(SpaceDimensions.MUN));
        // relays go to Duna, miners to Dres, others stay
        var orbitLevel = SatelliteDeployment.ORBIT_LEVEL.installed().get("ralvetix");
        assertEquals(List.of(server.getLevel(SpaceDimensions.DUNA), server.getLevel(SpaceDimensions.DRES), mun), List.of(orbitLevel.apply(mun, SatelliteType.RELAY),
                orbitLevel.apply(mun, SatelliteType.MINER), orbitLevel.apply(mun, SatelliteType.RADAR)));
        var locator = SatelliteSavedData.AT.installed().get("ralvetix");
        // From the Nether, the locator spans only the Nether itself.
        assertEquals(List.of(server.getLevel(Level.NETHER)), locator.levels(server.getLevel(Level.NETHER), 0, 0));
        List<ServerLevel> surfaces = locator.levels(mun, 0, 0);
        assertSame(mun, surfaces.get(0));
        // From the Mun, the list starts with the Mun and also spans Duna and the overworld, but
        // not the orbit level.
        assertTrue(surfaces.containsAll(List.of(server.getLevel(SpaceDimensions.DUNA), server.overworld())) && !surfaces.contains(server.getLevel(SpaceDimensions.ORBIT)));
        // A position in the orbit level resolves to the overworld's satellite data.
        assertSame(SatelliteSavedData.get(server.overworld()), SatelliteSavedData.at(server.getLevel(SpaceDimensions.ORBIT), 100, 100));
    }

    @Test
    void stationsListsBuiltStationsAndSatelliteOrbitSetsTheHeldSatellites() throws CommandSyntaxException {
        CommandSourceStack console = TestHost.source(server.overworld());
        // With no built stations, the command lists none and returns 0.
        assertEquals(0, commands.execute("stations", console));
        // Creates a station record without a station on it, which the command does not count.
        OrbitalStation.getStationFromPosition(server.getLevel(SpaceDimensions.ORBIT), 0, 0);
        OrbitalStation.getStationFromPosition(server.getLevel(SpaceDimensions.ORBIT), 5000, 0).hasStation = true;
        assertEquals(1, commands.execute("stations", console));

        ServerPlayer player = new ServerPlayer(EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).build(null), server.overworld());
        CommandSourceStack source = new CommandSourceStack(server.overworld(), Vec3.ZERO, player);
        // The player's hand is empty, so the command has no satellite to set and throws.
        assertThrows(CommandSyntaxException.class, () -> commands.execute("satelliteorbit 10 100 0", source));
        ItemStack relay = new ItemStack(ModItems.SATELLITE_RELAY.get());
        player.getInventory().setItem(0, relay);
        // Returns 1, one satellite set, for the relay in the selected slot.
        assertEquals(1, commands.execute("satelliteorbit 45 90 -90", source));
        SatelliteOrbit set = relay.get(ModDataComponentsSpace.SATELLITE_ORBIT.get());
        SatelliteOrbit old = SatellitesSpace.defaults(SatelliteType.RELAY);
        // The phase of -90 is stored as 270, and the blink, owner and colour fields keep the
        // relay's defaults.
        assertEquals(new SatelliteOrbit(45, 90, 270, old.blinking(), old.blinkPeriod(), old.owner(), old.red(), old.green(), old.blue()), set);
        // A second argument of 200 is rejected, and the held stack keeps the orbit it had.
        assertThrows(CommandSyntaxException.class, () -> commands.execute("satelliteorbit 45 200 0", source));
        assertEquals(set, relay.get(ModDataComponentsSpace.SATELLITE_ORBIT.get()));
    }
}
