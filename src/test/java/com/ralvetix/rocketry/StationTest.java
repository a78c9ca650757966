package com.ralvetix.rocketry;

import static com.ralvetix.rocketry.Rocketry.*;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.packet.PayloadHandlerContext;
import com.ralvetix.TestHost;
import com.ralvetix.api.tile.PropulsionHandler;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.blocks.StationBlocksSpace;
import com.ralvetix.dim.*;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.CustomRocketItem;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.*;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

class StationTest {
    /** The orbit, whose game time the test moves on. */
    static final class Clock extends ServerLevel {
        Clock(MinecraftServer server) { super(server, SpaceDimensions.ORBIT, null, null, 1L); }
        void advance(long ticks) { gameTime += ticks; }
    }

    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN);
    private final Clock orbit = new Clock(server);
    private final ServerPlayer player = player(orbit);
    { server.addLevel(orbit); }

    private static ItemStack drive(SolarSystem.Body body, int x, int z) {
        ItemStack drive = MissilePartsSpace.HARD_DRIVE_FULL.stack(body);
        VOTVdriveItem.setCoordinates(drive, x, z);
        return drive;
    }

    @Test
    void stationTravelsWithItsEnginesAndDrivesFollowIt() {
        OrbitalStationComputerBlockEntity computer = place(orbit, new BlockPos(1030, 64, 5), StationBlocksSpace.ORBITAL_STATION_COMPUTER.get());
        int[] burns = new int[2];
        OrbitalStation.addPropulsion(new PropulsionHandler() {
            public BlockEntity getBlockEntity() { return computer; }
            public boolean isFacingPrograde() { return true; }
            public boolean canPerformBurn(int duration, double dv) { return true; }
            public void addErrors(List<Component> errors) {}
            public float getThrust() { return 1; }
            public int startBurn() { return ++burns[0]; }
            public int endBurn() { return ++burns[1]; }
        });
        ItemStack drive = drive(SolarSystem.Body.ORBIT, 1100, 900);
        CelestialBody kerbin = CelestialBody.getBody(Level.OVERWORLD), duna = CelestialBody.getBody(SpaceDimensions.DUNA);
        assertEquals(new Target(kerbin, true), VOTVdriveItem.getTarget(drive, orbit));
        assertEquals(new Target(null, false), VOTVdriveItem.getTarget(new ItemStack(MissilePartsSpace.HARD_DRIVE.get()), orbit));

        assertFalse(computer.travelTo(kerbin, ItemStack.EMPTY));
        assertTrue(computer.travelTo(duna, drive.copy()));
        assertArrayEquals(new int[] {1, 0}, burns);
        long trip = (long) OrbitalStation.TRAVEL_TICKS * (1 + duna.getProcessingLevel(kerbin));
        assertTrue(trip > OrbitalStation.TRAVEL_TICKS);
        orbit.advance(trip - 1);
        assertTrue(computer.isTravelling());
        orbit.advance(1);
        assertFalse(computer.isTravelling());
        assertArrayEquals(new int[] {1, 1}, burns);
        assertEquals(new Target(duna, true), VOTVdriveItem.getTarget(drive, orbit));

        control(player, computer, id -> SpaceOrbitalStationName.encode(id, "Alpha"));
        control(player, computer, id -> SpaceOrbitalStationGravity.encode(id, true));
        assertEquals(1F, OrbitalStation.getStationFromPosition(orbit, 1100, 900).gravityMultiplier);
        VOTVdriveItem.publishStation(drive, orbit);
        VOTVdriveItem.Data data = drive.get(ModDataComponentsSpace.DRIVE.get());
        assertEquals(List.of("Alpha", OrbitalStation.key(1, 0)), List.of(data.stationName(), data.station().orElseThrow()));
        assertEquals(new Target(duna, true), VOTVdriveItem.getTarget(drive, new ClientLevel(SpaceDimensions.ORBIT)));
    }

    @Test
    void launcherStandsTheBuiltRocketOnItsPadToBeFlownOrTakenBack() {
        OrbitalStationLauncherBlockEntity launcher = place(orbit, new BlockPos(0, 64, 0), StationBlocksSpace.ORBITAL_STATION_LAUNCHER.get());
        for (int i = 0; i < 2; i++) {
            launcher.setItem(OrbitalStationLauncherBlockEntity.SLOT_CAPSULE, new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
            launcher.setItem(OrbitalStationLauncherBlockEntity.fuselage(0), fuselages(5));
            launcher.setItem(OrbitalStationLauncherBlockEntity.thruster(0), new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
            launcher.setItem(OrbitalStationLauncherBlockEntity.SLOT_DRIVE, drive(SolarSystem.Body.MUN, 40, 50));
            launcher.tickServer();
            assertEquals(List.of("desc.gui.rocket.noFuel"), launcher.findIssues().stream().map(Component::getString).toList());
            launcher.tanks[0].setFill(launcher.required[0]);
            control(player, launcher, SpaceOrbitalStationLaunch::encode);
            launcher.tickServer();
            assertTrue(launcher.hasDocked && launcher.getItem(OrbitalStationLauncherBlockEntity.SLOT_CAPSULE).isEmpty());
            RideableRocketEntity rocket = launcher.getDocked();
            assertEquals(rocket(5), rocket.getRocket());
            if (i == 1) break;
            launcher.enterCapsule(player);
            for (int t = 0; t < RideableRocketEntity.FLIGHT_TICKS; t++) rocket.tick();
            assertSame(server.getLevel(SpaceDimensions.MUN), rocket.level());
            assertEquals(40.5, rocket.getX());
        }
        RideableRocketEntity docked = launcher.getDocked();
        launcher.retrieveRocket(player);
        assertFalse(docked.isAlive());
        assertTrue(CustomRocketItem.hasFuel(player.getInventory().getItem(0)));
    }

    @Test
    void aRocketWithAnOrbitDriveArrivesAboveTheStationAndTellsTheRider() {
        ServerLevel level = server.overworld();
        RideableRocketEntity rocket = new RideableRocketEntity(RocketryEntitiesSpace.RIDEABLE_ROCKET.get(), level);
        rocket.setDrive(drive(SolarSystem.Body.ORBIT, 3000, 10));
        player(level).startRiding(rocket);
        for (int t = 0; t < RideableRocketEntity.FLIGHT_TICKS; t++) rocket.tick();
        assertSame(orbit, rocket.level());
        assertEquals(List.of(3000.5, RideableRocketEntity.ORBIT_HEIGHT, 10.5), List.of(rocket.getX(), rocket.getY(), rocket.getZ()));

        OrbitalStation station = OrbitalStation.getStationFromPosition(orbit, 3000, 10);
        station.name = "Beta";
        PacketFamilySpaceSync.receive(SpaceRocketTransfer.encode(station).buffer(), new PayloadHandlerContext(null));
        OrbitalStation client = OrbitalStation.clientStation;
        assertEquals(List.of("Beta", 2, 0, station.orbiting), List.of(client.name, client.dX, client.dZ, client.orbiting));
    }
}
