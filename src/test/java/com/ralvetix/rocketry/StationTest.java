/*
 * Drives orbital stations end to end on a server loaded with the Mun and orbit levels. A station
 * core flown up founds a station, and the station computer moves a station between bodies by
 * burning its engines. The launcher builds and docks rockets, and the radiator and stardar serve
 * stations. The tests share one orbit level and one player joined there. Block entities are placed
 * directly, messages are read from a cleared chat and control packets go through the test host, so
 * each assertion sees server state after a counted number of ticks.
 */
package com.ralvetix.rocketry;

import static com.ralvetix.rocketry.Rocketry.*;
import static com.ralvetix.TestHost.control;
import static com.ralvetix.TestHost.joined;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.packet.PayloadHandlerContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.OrbitalStationBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.blockentity.machine.RadiatorBlockEntity;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.blockentity.machine.XenonThrusterBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.blocks.StationBlocksSpace;
import com.ralvetix.dim.*;
import com.ralvetix.dim.orbit.OrbitalStation;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.CustomRocketItem;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StationTest {
    /**
     * Each test gets its own server, because JUnit makes a new instance per test and this is an
     * instance field.
     */
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN, SpaceDimensions.ORBIT);
    private final ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
    private final ServerPlayer player = joined(orbit);
    /**
     * The client's chat list, read back as plain text after each use to check the messages a block
     * sent.
     */
    private final List<Component> chat = Minecraft.getInstance().gui.chat;

    /**
     * Clearing the chat first means the returned list holds only this one use's messages. The held
     * item goes into slot 0, which the main hand reads from here, as the emptied hand after a
     * successful computer use shows.
     */
    private List<String> useWith(ItemStack held, BlockPos pos) {
        chat.clear();
        player.getInventory().setItem(0, held);
        use(player, pos);
        return texts(chat);
    }

    /** The rider flies the rocket from the overworld to the orbit's station cell at 3000, 10. */
    private RideableRocketEntity fly(RocketStruct struct, ServerPlayer rider) {
        // The rocket starts in the overworld, and the rider must board before the ticks run. After
        // FLIGHT_TICKS ticks the tests find the rocket in the drive's level.
        RideableRocketEntity rocket = new RideableRocketEntity(RocketryEntitiesSpace.RIDEABLE_ROCKET.get(), server.overworld());
        rocket.setRocket(struct);
        rocket.setDrive(drive(SolarSystem.Body.ORBIT, 3000, 10));
        server.overworld().addFreshEntity(rocket);
        rider.interactOn(rocket, InteractionHand.MAIN_HAND);
        ticks(server, RideableRocketEntity.FLIGHT_TICKS);
        return rocket;
    }

    @Test
    void aStationCoreFlownToOrbitBuildsAStationThatIsListedAndSynced() throws CommandSyntaxException {
        ServerLevel level = server.overworld();
        RocketStruct core = new RocketStruct(new ItemStack(MissilePartsSpace.RP_STATION_CORE_20.get()));
        // A station core in the capsule slot is what makes this flight found a station; one
        // fuselage gets it to orbit.
        core.addStage(fuselages(1), ItemStack.EMPTY, new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        OrbitalStation hosts = OrbitalStation.clientStation;
        RideableRocketEntity rocket = fly(core, joined(level));
        assertSame(orbit, rocket.level());
        // The coordinates 3000, 10 fall in the station cell with dX 2 and dZ 0, whose centre
        // column is 2560, 512. So the rocket lands at 2560.5, 512.5, and the docking port sits at
        // 2560, 127, 512.
        assertEquals(List.of(2560.5, RideableRocketEntity.ORBIT_HEIGHT, 512.5), List.of(rocket.getX(), rocket.getY(), rocket.getZ()), "at the centre of the station's cell");
        assertSame(hosts, OrbitalStation.clientStation, "the transfer went to the second player, whose client is not here");

        OrbitalStation station = OrbitalStation.getStationFromPosition(orbit, 3000, 10);
        // The saved data must be marked dirty so that the new station is written out with the
        // world.
        assertTrue(station.hasStation && SolarSystemWorldSavedData.get(server).isDirty());
        OrbitalStationBlockEntity port = (OrbitalStationBlockEntity) orbit.getBlockEntity(new BlockPos(2560, 127, 512));
        assertSame(rocket, port.getDocked());
        // The stations command reports one result, the station just built.
        assertEquals(1, TestHost.start().execute("stations", TestHost.source(level)));
        // the host (joined in orbit outside any station's buffer, so fallen to Kerbin) is sent the solar system within 5 ticks
        ticks(server, 5);
        // The first entry in the synced list is the new station, in cell dX 2, dZ 0.
        assertEquals(List.of(2, 0), List.of(OrbitalStation.orbitingStations.getFirst().dX, OrbitalStation.orbitingStations.getFirst().dZ));

        // The rename happens on the server after that sync. The client copy shows Beta only if a
        // fresh sync goes out when the field's player reaches the station by rocket.
        station.name = "Beta";
        fly(rocket(1), player);
        OrbitalStation client = OrbitalStation.clientStation;
        assertEquals(List.of("Beta", 2, 0, station.orbiting), List.of(client.name, client.dX, client.dZ, client.orbiting));
    }

    @Test
    void computerSendsTheStationToTheDrivesBodyOnlyWhenItsEnginesCanBurn() {
        // A computer at 1030, 64, 5 lies in station cell 1, 0, the key the assembly later writes
        // to the drive.
        BlockPos at = new BlockPos(1030, 64, 5);
        OrbitalStationComputerBlockEntity computer = place(orbit, at, StationBlocksSpace.ORBITAL_STATION_COMPUTER.get());
        CelestialBody kerbin = CelestialBody.getBody(Level.OVERWORLD), duna = CelestialBody.getBody(SpaceDimensions.DUNA);
        ItemStack toDuna = MissilePartsSpace.HARD_DRIVE_FULL.stack(SolarSystem.Body.DUNA);
        // an engine broken off leaves the station
        orbit.setBlock(at.offset(0, 0, -2), StationBlocksSpace.PROPULSION_CREATIVE.get().defaultBlockState(), 3);
        orbit.removeBlock(at.offset(0, 0, -2), false);
        // The refusal message comes back and no burn starts.
        assertEquals(List.of("The station has no engines"), useWith(toDuna.copy(), at));
        // thrusters whose exhaust points west push the station east, on its way
        XenonThrusterBlockEntity[] thrusters = new XenonThrusterBlockEntity[2];
        // Two thrusters go east of the computer at x + 1 and x + 2, both with their exhaust to the
        // west.
        for (int i = 0; i < 2; i++) thrusters[i] = place(orbit, at.offset(i + 1, 0, 0), StationBlocksSpace.MACHINE_XENON_THRUSTER.get().defaultBlockState().setValue(MultiblockCoreBlock.FACING, Direction.WEST));
        String noPower = "block.ralvetix.machine_xenon_thruster has no power", noFuel = "block.ralvetix.machine_xenon_thruster has no fuel";
        // Each thruster reports its own lack of power and then of fuel, one thruster after the
        // other, and the burn is refused.
        assertEquals(List.of(noPower, noFuel, noPower, noFuel), useWith(toDuna.copy(), at));
        assertFalse(computer.isTravelling());
        // Full power with only 5000 xenon clears the power message but not the fuel message.
        for (XenonThrusterBlockEntity thruster : thrusters) {
            thruster.setPower(XenonThrusterBlockEntity.MAX_POWER);
            thruster.tank.setFill(5000);
        }
        // the xenon must last the whole burn
        assertEquals(List.of(noFuel, noFuel), useWith(toDuna.copy(), at));
        for (XenonThrusterBlockEntity thruster : thrusters) thruster.tank.setFill(thruster.tank.getMaxFill());
        assertEquals(List.of(), useWith(toDuna.copy(), at));
        // A started burn moves the drive out of the hand into the computer's slot 0 and switches
        // the thrusters on.
        assertTrue(player.getMainHandItem().isEmpty() && ItemStack.isSameItemSameComponents(toDuna, computer.getItem(0)) && thrusters[1].isOn);

        // The burn time in ticks is station mass times the Kerbin to Duna transfer cost, over the
        // thrust of both thrusters, times 20 ticks a second, rounded up. The bounds keep the trip
        // long yet shorter than a full tank's fill, which the 5000 above was not.
        long trip = (long) Math.ceil(OrbitalStation.mass() * RocketStruct.transfer(kerbin, duna) / (2 * thrusters[0].getThrust()) * 20);
        assertTrue(trip > 10_000 && trip < thrusters[0].tank.getMaxFill());
        // One tick short of the trip the station is still travelling. The next tick ends the burn
        // and turns the thrusters off.
        ticks(server, trip - 1);
        assertTrue(computer.isTravelling());
        server.tickServer();
        assertFalse(computer.isTravelling() || thrusters[0].isOn);
        ItemStack drive = drive(SolarSystem.Body.ORBIT, 1100, 900);
        // A drive aimed at the station's own cell at 1100, 900 now resolves to Duna in orbit, so
        // the station has arrived.
        assertEquals(new Target(duna, true), VOTVdriveItem.getTarget(drive, orbit));
        // Another Duna drive starts no burn and sends no message, because the station already
        // orbits Duna.
        assertEquals(List.of(), useWith(toDuna.copy(), at));
        assertFalse(computer.isTravelling());

        // The rename and gravity changes go through the computer's control packets. Turning
        // gravity on gives a multiplier of 1.
        control(player, computer, id -> SpaceOrbitalStationName.encode(id, "Alpha"));
        control(player, computer, id -> SpaceOrbitalStationGravity.encode(id, true));
        assertEquals(1F, OrbitalStation.getStationFromPosition(orbit, 1100, 900).gravityMultiplier);
        // a rocket assembly shows the station a drive in its grid leads to
        RocketAssemblyBlockEntity assembly = place(server.overworld(), BlockPos.ZERO, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get());
        assembly.setItem(RocketAssemblyBlockEntity.driveTo(0), drive);
        // One tick lets the assembly stamp the drive in its first drive slot with the station's
        // name and key.
        server.tickServer();
        VOTVdriveItem.Data data = drive.get(ModDataComponentsSpace.DRIVE.get());
        assertEquals(List.of("Alpha", OrbitalStation.key(1, 0)), List.of(data.stationName(), data.station().orElseThrow()));
        // The stamped drive resolves to the same target in a client level for the orbit.
        assertEquals(new Target(duna, true), VOTVdriveItem.getTarget(drive, new ClientLevel(SpaceDimensions.ORBIT)));
    }

    @Test
    void aCreativeEngineTakesTheStationWithoutPowerOrFuel() {
        // At 4 * CELL + 30 the computer sits in the fifth cell along x.
        BlockPos at = new BlockPos(4 * OrbitalStation.CELL + 30, 64, 5);
        OrbitalStationComputerBlockEntity computer = place(orbit, at, StationBlocksSpace.ORBITAL_STATION_COMPUTER.get());
        orbit.setBlock(at.offset(0, 0, -2), StationBlocksSpace.PROPULSION_CREATIVE.get().defaultBlockState(), 3);
        // The creative engine starts the burn with no message, though nothing gave it power or
        // fuel.
        assertEquals(List.of(), useWith(MissilePartsSpace.HARD_DRIVE_FULL.stack(SolarSystem.Body.DUNA), at));
        assertTrue(computer.isTravelling());
        // This is the same trip formula as the xenon burn, with 10,000,000 in place of the two
        // thrusters' combined thrust.
        ticks(server, (long) Math.ceil(OrbitalStation.mass() * RocketStruct.transfer(CelestialBody.getBody(Level.OVERWORLD), CelestialBody.getBody(SpaceDimensions.DUNA)) / 10_000_000 * 20));
        assertFalse(computer.isTravelling());
        assertEquals("duna", OrbitalStation.getStationFromPosition(orbit, at.getX(), at.getZ()).orbiting.name);
    }

    @Test
    void launcherStandsTheBuiltRocketOnItsPadToBeTakenBackOrFlown() {
        OrbitalStationLauncherBlockEntity launcher = place(orbit, new BlockPos(0, 64, 0), StationBlocksSpace.ORBITAL_STATION_LAUNCHER.get());
        player.setPos(512, 64, 512); // the centre of the station's cell, where the host stays in orbit
        // The loop runs twice because each launch uses up the slots. The first pass takes the
        // rocket back and the second flies it.
        for (int i = 0; i < 2; i++) {
            launcher.setItem(OrbitalStationLauncherBlockEntity.SLOT_CAPSULE, new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
            launcher.setItem(OrbitalStationLauncherBlockEntity.fuselage(0), fuselages(5));
            launcher.setItem(OrbitalStationLauncherBlockEntity.thruster(0), new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
            launcher.setItem(OrbitalStationLauncherBlockEntity.SLOT_DRIVE, drive(SolarSystem.Body.MUN, 40, 50));
            server.tickServer();
            // With the parts and drive in but the tank empty, findIssues lists only the fuel.
            assertEquals(List.of("Not fueled"), texts(launcher.findIssues()));
            // Filling tank 0 to exactly its required amount is enough to clear the issue.
            launcher.tanks[0].setFill(launcher.required[0]);
            control(player, launcher, SpaceOrbitalStationLaunch::encode);
            server.tickServer();
            // A launch consumes the capsule and stands a rideable rocket on the pad.
            assertTrue(launcher.hasDocked && launcher.getItem(OrbitalStationLauncherBlockEntity.SLOT_CAPSULE).isEmpty());
            RideableRocketEntity rocket = launcher.getDocked();
            // The docked rocket equals a capsule on five fuselages over one hydrogen thruster,
            // which are the parts put in the slots.
            assertEquals(rocket(5), rocket.getRocket());
            // sneaking with an empty hand, the player takes the rocket back; then, standing, boards it
            player.setShiftKeyDown(i == 0);
            use(player, launcher.getBlockPos());
            if (i == 0) {
                assertFalse(rocket.isAlive());
                // Once taken back, the rocket entity is gone and slot 0 holds it as a rocket item
                // that still has its fuel.
                assertTrue(CustomRocketItem.hasFuel(player.getInventory().getItem(0)));
            } else {
                ticks(server, RideableRocketEntity.FLIGHT_TICKS);
                assertSame(server.getLevel(SpaceDimensions.MUN), rocket.level());
                // The drive's x of 40 lands the rocket at the block centre, 40.5.
                assertEquals(40.5, rocket.getX());
            }
        }
    }

    @Test
    void radiatorTanksFollowTheWorldsDataPack(@TempDir Path dir) throws Exception {
        // The data pack sets the radiator's tank capacities for any world opened from this folder.
        TestHost.dataPack(dir, "ralvetix/ralvetix/space_config/radiator.json", "{\"input_tank_capacity\": 2000, \"output_tank_capacity\": 700}");
        // A second server is opened on the pack folder; the field's server keeps its own settings.
        ServerLevel orbit = TestHost.serverIn(dir).getLevel(SpaceDimensions.ORBIT);
        RadiatorBlockEntity radiator = place(orbit, BlockPos.ZERO, StationBlocksSpace.MACHINE_RADIATOR.get());
        assertEquals(List.of(2000, 700), List.of(radiator.input.getMaxFill(), radiator.output.getMaxFill()));
        radiator.input.setFill(2000);
        orbit.getServer().tickServer();
        orbit.getServer().tickServer();
        // After two ticks 700 has left the input's 2000, and the output holds 700 as water, its
        // full capacity.
        assertEquals(List.of(1300, 700), List.of(radiator.input.getFill(), radiator.output.getFill()));
        assertSame(NTMFluids.WATER, radiator.output.getTankType());
    }

    @Test
    void stardarInOrbitProgramsTheDriveForItsOwnStation() {
        BlockPos pos = new BlockPos(3 * OrbitalStation.CELL + 5, 64, 7);
        // The station of the cell holding pos is set to orbit the Mun before the stardar is
        // placed.
        OrbitalStation.getStationFromPosition(orbit, pos.getX(), pos.getZ()).orbiting = CelestialBody.getBody(server.getLevel(SpaceDimensions.MUN));
        orbit.setBlock(pos, RocketryBlocksSpace.MACHINE_STARDAR.get().defaultBlockState(), 3);
        StardarBlockEntity stardar = (StardarBlockEntity) orbit.getBlockEntity(pos);
        stardar.setItem(StardarBlockEntity.SLOT_DRIVE, new ItemStack(MissilePartsSpace.HARD_DRIVE.get()));
        control(player, stardar, id -> SpaceStardarTarget.encode(id, SpaceDimensions.MUN.identifier(), true));
        Target target = VOTVdriveItem.getTarget(stardar.getItem(StardarBlockEntity.SLOT_DRIVE), orbit);
        // The drive is programmed for orbit around the Mun, the body the stardar's own station
        // orbits.
        assertTrue(target.inOrbit());
        assertEquals("mun", target.body().name);
    }
}
