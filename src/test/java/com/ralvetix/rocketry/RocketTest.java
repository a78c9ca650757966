/*
 * Checks rocket launch pads and rideable rockets on a server that also hosts the Mun. The pad
 * helper loads a rocket and a Mun drive at full power and ticks once, after which tests check fuel
 * needs, the tower height, client sync, launch, and a flight that carries its rider into the
 * drive's dimension. RocketStruct rules cover stage validity, launch mass, delta-v issues and fuel
 * choice, while other tests cover a blast bringing down the pad through its core, landing without
 * a target or on the rocket's own body, drop pods turning into blocks, and the ComputerCraft
 * peripheral.
 */
package com.ralvetix.rocketry;

import static com.ralvetix.rocketry.Rocketry.*;
import static com.ralvetix.TestHost.control;
import static com.ralvetix.TestHost.joined;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.compat.computercraft.ComputerCraft;
import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.compat.computercraft.RocketPadPeripheral;
import com.ralvetix.dim.*;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.entity.missile.CombatDropPodEntity;
import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.items.weapon.CustomRocketItem;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.SpaceLaunchPadRocketLaunch;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RocketTest {
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN);
    private final ServerLevel level = server.overworld();

    /**
     * Places a pad, loads the rocket and a full drive aimed at the Mun, fills the power and ticks
     * once so the pad reads its slots.
     */
    private LaunchPadRocketBlockEntity pad(BlockPos pos, ItemStack rocket) {
        LaunchPadRocketBlockEntity pad = place(level, pos, RocketryBlocksSpace.LAUNCH_PAD_ROCKET.get());
        pad.setItem(LaunchPadRocketBlockEntity.SLOT_ROCKET, rocket);
        pad.setItem(LaunchPadRocketBlockEntity.SLOT_DRIVE, MissilePartsSpace.HARD_DRIVE_FULL.stack(SolarSystem.Body.MUN));
        pad.setPower(LaunchPadRocketBlockEntity.MAX_POWER);
        server.tickServer();
        return pad;
    }

    @Test
    void padFuelsAndLaunchesTheRocketAndARiderFliesItToTheDrivesBody() {
        LaunchPadRocketBlockEntity pad = pad(BlockPos.ZERO, CustomRocketItem.build(rocket(5)));
        assertSame(NTMFluids.byName("HYDRAZINE"), pad.tanks[0].getTankType());
        // Only the first tank needs fuel: 5 fuselages × 12,500 of hydrazine = 62,500.
        assertArrayEquals(new int[] {62500, 0, 0, 0}, pad.required);
        assertEquals(56, pad.towerHeight());
        assertEquals(List.of("Not fueled"), texts(pad.findIssues()));
        ServerPlayer player = joined(level);
        server.tickServer();
        // After the player joins and one tick passes, the client's copy of the pad has the same
        // rocket and fuel needs.
        LaunchPadRocketBlockEntity client = (LaunchPadRocketBlockEntity) Minecraft.getInstance().level.getBlockEntity(BlockPos.ZERO);
        assertEquals(rocket(5), client.rocket);
        assertArrayEquals(pad.required, client.required);

        // Launching with empty tanks spawns nothing; the player is the only entity.
        control(player, pad, SpaceLaunchPadRocketLaunch::encode);
        assertEquals(List.of(player), List.copyOf((java.util.Collection<?>) level.getAllEntities()));
        // One full load plus 1,234 spare, so the launch takes exactly 62,500 and leaves 1,234.
        pad.tanks[0].setFill(62500 + 1234);
        control(player, pad, SpaceLaunchPadRocketLaunch::encode);
        // The rocket is the second entity, after the player.
        RideableRocketEntity rocket = (RideableRocketEntity) List.copyOf((java.util.Collection<?>) level.getAllEntities()).get(1);
        assertEquals(rocket(5), rocket.getRocket());
        assertEquals(1234, pad.tanks[0].getFill());
        assertEquals(LaunchPadRocketBlockEntity.MAX_POWER - LaunchPadRocketBlockEntity.LAUNCH_POWER, pad.power);
        server.tickServer();
        // With the rocket gone the tower drops to zero on the next tick.
        assertEquals(0, pad.towerHeight());
        // with no rocket loaded the pad keeps what is left in its tanks
        assertEquals(1234, pad.tanks[0].getFill());
        assertFalse(rocket.isFlying());

        // The first player to interact boards; a second player gets PASS because the seat is
        // taken.
        assertEquals(InteractionResult.SUCCESS, player.interactOn(rocket, InteractionHand.MAIN_HAND));
        assertSame(player, rocket.getFirstPassenger());
        assertEquals(InteractionResult.PASS, player(level).interactOn(rocket, InteractionHand.MAIN_HAND));
        // One tick short of FLIGHT_TICKS the rocket is still in the air above y 64; the next tick
        // brings it into the Mun with its rider.
        ticks(server, RideableRocketEntity.FLIGHT_TICKS - 1);
        assertTrue(rocket.isFlying() && rocket.getY() > 64);
        server.tickServer();
        assertSame(server.getLevel(SpaceDimensions.MUN), rocket.level());
        assertSame(rocket, player.getVehicle());
        // its drive is spent, so it stays down with its rider
        server.tickServer();
        assertFalse(rocket.isFlying());
    }

    @Test
    void rocketRules() {
        assertTrue(rocket(5).validate());
        assertFalse(new RocketStruct().validate());
        // Four one-stage rockets, each given one extra stage below.
        RocketStruct small = rocket(1), finned = rocket(1), mismatched = rocket(1), six = rocket(1);
        ItemStack thruster10 = new ItemStack(MissilePartsSpace.MP_THRUSTER_10_HYDRAZINE.get());
        // A size-10 hydrazine stage with no fins is a valid addition.
        small.addStage(new ItemStack(MissilePartsSpace.MP_FUSELAGE_10_HYDRAZINE.get()), ItemStack.EMPTY, thruster10);
        // Legs in the fin slot, a size-20 fuselage on a size-10 thruster, and five extra stages
        // each make the rocket invalid.
        finned.addStage(new ItemStack(MissilePartsSpace.MP_FUSELAGE_10_HYDRAZINE.get()), new ItemStack(MissilePartsSpace.RP_LEGS_20.get()), thruster10);
        mismatched.addStage(fuselages(1), ItemStack.EMPTY, thruster10);
        for (int i = 0; i < 5; i++) six.addStage(fuselages(1), ItemStack.EMPTY, new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        assertTrue(small.validate());
        assertFalse(finned.validate() || mismatched.validate() || six.validate());

        // capsule 8 t, 12.5 t of hydrazine a fuselage and a ninth of that dry, thruster 2 t
        assertEquals(8000 + 5 * 12500 + 5 * 12500 / 9D + 2000, rocket(5).getLaunchMass(), 0.01);
        SolarSystemWorldSavedData data = SolarSystemWorldSavedData.get(server);
        CelestialBody kerbin = CelestialBody.getBody(Level.OVERWORLD), mun = CelestialBody.getBody(SpaceDimensions.MUN);
        assertEquals(List.of(), rocket(5).findIssues(data, 0, kerbin, mun, false, false));
        // With no destination body, the missing drive is the only issue.
        assertEquals(List.of("No destination drive"), texts(rocket(5).findIssues(data, 0, kerbin, null, false, false)));
        assertEquals(List.of("Needs 4537 m/s of delta-v, has 3125 m/s"), texts(rocket(1).findIssues(data, 0, kerbin, mun, false, false)));
        assertEquals(List.of("Too heavy to lift off", "Needs 4537 m/s of delta-v, has 892 m/s"), texts(mismatched.findIssues(data, 0, kerbin, mun, false, false)));
        // With the fifth argument true, the lift-off check is dropped and the required delta-v
        // falls to 1,868 m/s.
        assertEquals(List.of("Needs 1868 m/s of delta-v, has 892 m/s"), texts(mismatched.findIssues(data, 0, kerbin, mun, true, false)));
        // a fuselage for any fuel is fueled with what its thruster burns
        RocketStruct any = rocket(1);
        any.stages.clear();
        any.addStage(new ItemStack(MissilePartsSpace.RP_FUSELAGE_20_6.get(), 2), ItemStack.EMPTY, new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        LaunchPadRocketBlockEntity.Fuel fuel = LaunchPadRocketBlockEntity.Fuel.of(any);
        // The any-fuel fuselage is fueled with the thruster's hydrogen and oxygen, and the first
        // amount is 64,000.
        assertEquals(List.of(List.of(NTMFluids.byName("HYDROGEN"), NTMFluids.OXYGEN), 64000), List.of(List.of(fuel.fluids()), fuel.amounts()[0]));
    }

    @Test
    void aBlastBesideTheTowerTakesDownThePadThroughItsCore() {
        pad(BlockPos.ZERO, CustomRocketItem.build(rocket(5)));
        // A walkway cell of the pad structure, 58 blocks up and three to the north.
        BlockPos walkway = new BlockPos(0, 58, -3);
        assertTrue(level.getBlockState(walkway).is(RocketryBlocksSpace.LAUNCH_PAD_ROCKET.get()));
        // the blast reaches one tower cell, at (2, 10, -4)
        level.explode(null, 2.5, 10.5, -2.5, 1, Level.ExplosionInteraction.BLOCK);
        // The blast destroys one tower cell, yet the core and the far walkway go too, so the whole
        // pad was removed through its core.
        assertTrue(level.getBlockState(BlockPos.ZERO).isAir());
        assertTrue(level.getBlockState(walkway).isAir());
    }

    @Test
    void aRocketWithoutTargetStaysOneForItsOwnBodyLandsThereAndADropPodLandsAsItsBlock() {
        RideableRocketEntity rocket = new RideableRocketEntity(RocketryEntitiesSpace.RIDEABLE_ROCKET.get(), level);
        // A blank drive gives the rocket no destination.
        rocket.setDrive(new ItemStack(MissilePartsSpace.HARD_DRIVE.get()));
        level.addFreshEntity(rocket);
        ServerPlayer rider = joined(level);
        rider.interactOn(rocket, InteractionHand.MAIN_HAND);
        ticks(server, RideableRocketEntity.FLIGHT_TICKS + 1);
        assertFalse(rocket.isFlying());
        // It lands back where it started, at y 0.
        assertEquals(0, rocket.getY());
        // flown to a place on the body it stands on, it comes down five blocks over the ground there, its rider aboard
        level.setBlock(new BlockPos(300, 40, 20), Blocks.STONE.defaultBlockState(), 3);
        rocket.setDrive(drive(SolarSystem.Body.KERBIN, 300, 20));
        ticks(server, RideableRocketEntity.FLIGHT_TICKS + 1);
        // The stone's top is at y 41, so landing five blocks over it gives y 46, centred on the
        // block at x 300.5 and z 20.5.
        assertEquals(new Vec3(300.5, 46, 20.5), rocket.position());
        assertEquals(rocket.position(), rider.position());

        level.setBlock(new BlockPos(0, 10, 0), Blocks.STONE.defaultBlockState(), 3);
        CombatDropPodEntity pod = new CombatDropPodEntity(RocketryEntitiesSpace.COMBAT_DROP_POD.get(), level);
        // The pod starts four blocks above the stone's top at y 11.
        pod.setPos(0.5, 15, 0.5);
        level.addFreshEntity(pod);
        ticks(server, 3);
        assertFalse(pod.isAlive());
        // Within three ticks the entity is gone and a drop-pod block stands on the stone.
        assertTrue(level.getBlockState(new BlockPos(0, 11, 0)).is(RocketryBlocksSpace.COMBAT_DROP_POD.get()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void padPeripheralReportsAndLaunches() throws Exception {
        // The second argument builds the rocket item already fueled.
        LaunchPadRocketBlockEntity pad = pad(BlockPos.ZERO, CustomRocketItem.build(rocket(5), true));
        // Finds the ComputerCraft addon registered for the pad class and uses its factory to wrap
        // this pad.
        ComputerCraft.Addon addon = ComputerCraft.ADDONS.stream().filter(a -> a.type() == LaunchPadRocketBlockEntity.class).findFirst().orElseThrow();
        RocketPadPeripheral cc = ((Function<LaunchPadRocketBlockEntity, RocketPadPeripheral>) addon.factory()).apply(pad);
        pad.tanks[0].setFill(1000);
        // The first fuel row gives the fill, the tank size and the fluid's name.
        assertArrayEquals(new Object[] {1000, LaunchPadRocketBlockEntity.TANK_SIZE, "hydrazine"}, (Object[]) cc.getFuel()[0]);
        assertArrayEquals(new Object[] {"mun"}, cc.getDestination());
        assertArrayEquals(new Object[] {true}, cc.canLaunch());
        // The peripheral's launch is followed by one tick, after which the rocket slot is empty.
        cc.launch();
        server.tickServer();
        // the rocket came fueled, so the pad keeps its own
        assertEquals(List.of(true, 1000), List.of(pad.getItem(0).isEmpty(), pad.tanks[0].getFill()));
    }
}
