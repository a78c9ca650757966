/*
 * Exercises item-working machines on a test server that also hosts the Mun and Moho dimensions.
 * Each test places block entities directly, fills their slots and power by hand, then advances the
 * server with tickServer and checks slots, flags and world blocks. Machines are opened by using
 * the block with an empty hand, which gives the player a container menu whose id the encoded
 * control packets need. Swarm tests share state through CBT_Dyson, keyed by the frequency set on
 * satellite chips, and through MultiblockSurface.CELL_CORES, which routes a used or beamed cell to
 * its core.
 */
package com.ralvetix.machines;

import static com.ralvetix.machines.FluidMachinesTest.place;
import static com.ralvetix.TestHost.control;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.blockentity.machine.FoundryMoldBlockEntity;
import com.hbm.blocks.ModBlocks;
import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.inventory.material.*;
import com.hbm.items.*;
import com.hbm.items.machine.FluidIdentifierData;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.packet.PacketWire;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.*;
import com.ralvetix.blocks.*;
import com.ralvetix.dim.*;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.dim.trait.CBT_Dyson;
import com.ralvetix.inventory.material.MatsSpace;
import com.ralvetix.items.*;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.*;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

/** Machines that work items: circuits and drives, the star radar and the Dyson swarm's launcher and receiver. */
class ItemMachinesTest {
    /**
     * Built from an instance field, so each test-class instance gets its own server call; JUnit
     * makes a new instance for every test method by default.
     */
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN, SpaceDimensions.MOHO);
    private final ServerLevel level = server.overworld();

    @Test
    void vacuumCircuitSealsAChipOnlyInVacuum() {
        // The gallium ingot item, looked up by shape and material rather than by a fixed registry
        // entry.
        Item gallium = MaterialShapeRoster.require(MaterialShape.INGOT, MatsSpace.MAT_GALLIUM);
        // The same machine at the same position in two dimensions: only the Mun copy stands in
        // vacuum, so the overworld copy is the control case.
        VacuumCircuitBlockEntity onMun = place(server.getLevel(SpaceDimensions.MUN), BlockPos.ZERO, IndustryBlocksSpace.MACHINE_VACUUM_CIRCUIT.get());
        VacuumCircuitBlockEntity onKerbin = place(level, BlockPos.ZERO, IndustryBlocksSpace.MACHINE_VACUUM_CIRCUIT.get());
        VacuumCircuitBlockEntity[] machines = {onMun, onKerbin};
        for (VacuumCircuitBlockEntity machine : machines) {
            machine.setItem(1, new ItemStack(gallium, 2));
            machine.setItem(2, new ItemStack(ComponentItemsSpace.CIRCUIT_GAAS.get()));
        }
        // Power is topped back up to 4,000 before every tick, so neither machine can stall for
        // lack of energy during the 200 ticks and only the vacuum check separates them.
        for (int i = 0; i < 200; i++) {
            for (VacuumCircuitBlockEntity machine : machines) machine.setPower(4_000);
            server.tickServer();
        }
        assertTrue(onMun.getItem(VacuumCircuitBlockEntity.SLOT_OUTPUT).is(ComponentItemsSpace.CIRCUIT_GASCHIP.get()));
        // Two ingots went in and one is used per chip, so one remains; the single GaAs circuit is
        // used up entirely.
        assertEquals(1, onMun.getItem(1).getCount());
        assertTrue(onMun.getItem(2).isEmpty());
        assertEquals(4_000, onMun.maxPower);
        assertFalse(onKerbin.canOperate);
        assertTrue(onKerbin.getItem(VacuumCircuitBlockEntity.SLOT_OUTPUT).isEmpty());
    }

    @Test
    void magmaDrillOnMohoPoursIntoTheMouldUnderItsSpoutAndNotOntoStone() {
        ServerLevel moho = server.getLevel(SpaceDimensions.MOHO);
        MagmaBlockEntity[] drills = new MagmaBlockEntity[2];
        for (int i = 0; i < 2; i++) {
            // Two drills 20 blocks apart on x, so neither one's pool or spout reaches the other's.
            BlockPos core = new BlockPos(20 * i, 64, 0);
            // A 3×3 lava pool four blocks below each core, which the drill draws from.
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) moho.setBlock(core.offset(dx, -4, dz), Blocks.LAVA.defaultBlockState(), 3);
            // The block under the spout, at core offset (0, -2, -4): a foundry mould for drill 0
            // and plain stone for drill 1.
            moho.setBlock(core.offset(0, -2, -4), (i == 0 ? ModBlocks.FOUNDRY_MOLD.get() : Blocks.STONE).defaultBlockState(), 3);
            drills[i] = place(moho, core, IndustryBlocksSpace.MACHINE_MAGMA.get());
            drills[i].setPower(MagmaBlockEntity.MAX_POWER);
        }
        for (int t = 0; t < 20; t++) server.tickServer();
        // Core (0, 64, 0) plus the spout offset gives (0, 62, -4), the mould placed for drill 0.
        FoundryMoldBlockEntity mould = (FoundryMoldBlockEntity) moho.getBlockEntity(new BlockPos(0, 62, -4));
        int ingot = MaterialShape.INGOT.amount(1);
        assertEquals(List.of(Materials.SLAG, ingot), List.of(mould.material, mould.amount));
        // Total liquid held by each drill, summed over every material it stores.
        int[] held = Arrays.stream(drills).mapToInt(d -> d.liquids.stream().mapToInt(m -> m.amount).sum()).toArray();
        // Drill 1 has nowhere to pour, so it keeps everything: twice an ingot plus four quantum
        // units. Drill 0 holds exactly one ingot less, the slag poured into the mould.
        assertArrayEquals(new int[] {held[1] - ingot, 2 * (ingot + MaterialShape.QUANTUM.amount(4))}, held);
    }

    @Test
    void driveProcessorNeedsACircuitOfTheDrivesTierAndThenClonesItOntoOneBlankDrive() {
        DriveProcessorBlockEntity processor = place(level, BlockPos.ZERO, RocketryBlocksSpace.MACHINE_DRIVE_PROCESSOR.get());
        // A full drive aimed at Duna; its tier decides which circuit the processor accepts.
        ItemStack drive = MissilePartsSpace.HARD_DRIVE_FULL.stack(SolarSystem.Body.DUNA);
        processor.setItem(DriveProcessorBlockEntity.SLOT_DRIVE, drive);
        processor.setItem(DriveProcessorBlockEntity.SLOT_BATTERY, new ItemStack(ModItems.BATTERY_CREATIVE.get()));
        // The player must be joined before using the block, since using it is what opens the menu
        // whose containerId the packets carry.
        ServerPlayer host = FluidMachinesTest.player(level);
        server.getPlayerList().placeNewPlayer(host);
        level.getBlockState(BlockPos.ZERO).useItemOn(ItemStack.EMPTY, level, host, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.ZERO, false));
        AbstractContainerMenu menu = host.containerMenu;
        // With no circuit in place the process request is refused, and the status names the
        // reason.
        PacketWire.sendToServer(SpaceDriveProcessorProcess.encode(menu.containerId, true));
        server.tickServer();
        assertFalse(processor.isProcessing);
        assertEquals(DriveProcessorBlockEntity.Status.LOW_TIER, processor.status);

        // A tier-3 processing circuit meets the Duna drive's tier, so the same request now starts
        // the job.
        processor.setItem(DriveProcessorBlockEntity.SLOT_CIRCUIT, new ItemStack(ComponentItemsSpace.CIRCUIT_PROCESST3.get()));
        PacketWire.sendToServer(SpaceDriveProcessorProcess.encode(menu.containerId, true));
        // Processing stays on for each of the MAX_PROGRESS ticks; the drive is marked processed
        // only after the last one.
        for (int i = 0; i < DriveProcessorBlockEntity.MAX_PROGRESS; i++) {
            assertTrue(processor.isProcessing); // the creative battery keeps it powered
            server.tickServer();
        }
        assertTrue(VOTVdriveItem.getProcessed(drive));
        assertEquals(DriveProcessorBlockEntity.Status.DONE, processor.status);

        // Checked with no tick in between, so the clone request's NO_TARGET result is set as soon
        // as it is handled; the clone slot is still empty here.
        PacketWire.sendToServer(SpaceDriveProcessorClone.encode(menu.containerId));
        assertEquals(DriveProcessorBlockEntity.Status.NO_TARGET, processor.status);
        // shift-clicked, sixteen blank drives put one into the clone slot, which holds one
        ItemStack blanks = new ItemStack(MissilePartsSpace.HARD_DRIVE.get(), 16);
        host.getInventory().setItem(0, blanks);
        // Finds the menu slot showing this exact stack object (identity, not equality), then
        // shift-clicks it; orElseThrow fails the test if the hotbar stack is not in the menu.
        menu.clicked(menu.slots.indexOf(menu.slots.stream().filter(slot -> slot.getItem() == blanks).findFirst().orElseThrow()), 0, ContainerInput.QUICK_MOVE, host);
        // Shift-clicking moved only one of the sixteen, because the clone slot holds a single
        // item.
        assertEquals(15, blanks.getCount());
        PacketWire.sendToServer(SpaceDriveProcessorClone.encode(menu.containerId));
        ItemStack copy = processor.getItem(DriveProcessorBlockEntity.SLOT_CLONE);
        assertTrue(VOTVdriveItem.getProcessed(copy));
        // The clone copies the processed flag and Duna destination onto the one blank drive; the
        // player's fifteen are left alone.
        assertEquals(List.of(SolarSystem.Body.DUNA, 1, 15), List.of(VOTVdriveItem.getDestination(copy).body(), copy.getCount(), blanks.getCount()));
    }

    @Test
    void shiftClickedItemsGoToTheSlotsTheirMachinesKeepForThem() {
        ServerPlayer host = FluidMachinesTest.player(level);
        server.getPlayerList().placeNewPlayer(host);
        ItemStack identifier = new ItemStack(ModItems.FLUID_IDENTIFIER.get());
        VacuumCircuitBlockEntity circuit = place(level, new BlockPos(0, 0, 40), IndustryBlocksSpace.MACHINE_VACUUM_CIRCUIT.get());
        // Each item is shift-clicked from the hotbar, and the assertion below checks which slot
        // each one lands in.
        shiftClick(host, circuit, new ItemStack(MobItemsSpace.CORE_ANGEL.get()), new ItemStack(MaterialShapeRoster.require(MaterialShape.INGOT, MatsSpace.MAT_GALLIUM)), new ItemStack(ComponentItemsSpace.CIRCUIT_GAAS.get()));
        // The angel core goes to slot 5, the gallium ingot to slot 0 and the GaAs circuit to slot
        // 2.
        assertTrue(circuit.getItem(5).is(MobItemsSpace.CORE_ANGEL.get()) && !circuit.getItem(0).isEmpty() && circuit.getItem(2).is(ComponentItemsSpace.CIRCUIT_GAAS.get()));
        CryoDistillBlockEntity cryo = place(level, new BlockPos(20, 0, 40), IndustryBlocksSpace.MACHINE_CRYO_DISTILL.get());
        // A copy is passed each time because shiftClick finds the slot by object identity, and the
        // stack it clicks leaves the hotbar.
        shiftClick(host, cryo, identifier.copy());
        assertTrue(cryo.getItem(7).is(ModItems.FLUID_IDENTIFIER.get()));
        TransporterRocketBlockEntity transporter = place(level, new BlockPos(40, 0, 40), StationBlocksSpace.TRANSPORTER_ROCKET.get());
        shiftClick(host, transporter, identifier.copy());
        assertTrue(transporter.getItem(16).is(ModItems.FLUID_IDENTIFIER.get()));
    }

    /** The host opens the machine by using it, then shift-clicks each stack in from its hotbar. */
    private static void shiftClick(ServerPlayer host, BlockEntity machine, ItemStack... stacks) {
        // Using the block with an empty hand opens its menu; the position comes from the machine
        // itself, so it works for any placed block entity.
        host.level().getBlockState(machine.getBlockPos()).useItemOn(ItemStack.EMPTY, host.level(), host, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, machine.getBlockPos(), false));
        AbstractContainerMenu menu = host.containerMenu;
        for (ItemStack stack : stacks) {
            host.getInventory().setItem(0, stack);
            // Each stack is placed in hotbar slot 0, then found in the menu by identity and
            // quick-moved into whatever machine slot takes it.
            menu.clicked(menu.slots.indexOf(menu.slots.stream().filter(slot -> slot.getItem() == stack).findFirst().orElseThrow()), 0, ContainerInput.QUICK_MOVE, host);
        }
    }

    /**
     * A satellite chip set to one frequency; the launcher and the receiver both read it from their
     * chip slot, so giving both the same number ties them to one swarm.
     */
    private static ItemStack chip(int frequency) {
        ItemStack chip = new ItemStack(ModItems.SAT_CHIP.get());
        SatelliteFrequencyProvider.setFrequency(chip, frequency);
        return chip;
    }

    @Test
    void launcherSpinsUpAndThrowsAMemberIntoTheSwarmThatTheReceiverBeamsDown() {
        DysonLauncherBlockEntity launcher = place(level, new BlockPos(50, 0, 0), SkyBlocksSpace.DYSON_LAUNCHER.get());
        // Three swarm members and a frequency-4 chip, with exactly LAUNCH_POWER stored.
        launcher.setItem(DysonLauncherBlockEntity.SLOT_MEMBERS, new ItemStack(SkyItemsSpace.SWARM_MEMBER.get(), 3));
        launcher.setItem(DysonLauncherBlockEntity.SLOT_CHIP, chip(4));
        launcher.setPower(DysonLauncherBlockEntity.LAUNCH_POWER);
        // A player near the launcher gives the server a client to send the launch burst to.
        ServerPlayer near = FluidMachinesTest.player(level);
        near.setPos(50, 64, 0);
        server.getPlayerList().placeNewPlayer(near);
        // 400 ticks give the launcher time to spin up and throw one member.
        for (int i = 0; i < 400; i++) server.tickServer();
        assertEquals(1, CBT_Dyson.count(level, 4));
        // the payload's burst reached the near player's client
        assertEquals(20, Minecraft.getInstance().particleEngine.particles.size());
        // Only one of the three members was thrown, and the whole launch charge was spent on it.
        assertEquals(2, launcher.getItem(DysonLauncherBlockEntity.SLOT_MEMBERS).getCount());
        assertEquals(0, launcher.power);

        DysonReceiverBlockEntity receiver = place(level, BlockPos.ZERO, SkyBlocksSpace.DYSON_RECEIVER.get());
        // Stone nine blocks in front of the receiver and one block up, directly in the beam's
        // path.
        BlockPos target = new BlockPos(0, 1, 9);
        level.setBlock(target, Blocks.STONE.defaultBlockState(), 3);
        server.tickServer();
        // With no chip the receiver has no frequency, so it does not receive even though swarm 4
        // has a member.
        assertFalse(receiver.isReceiving);
        receiver.setItem(0, chip(4));
        server.tickServer();
        assertTrue(receiver.isReceiving);
        // The beam stops at the stone nine blocks out and destroys it, leaving air.
        assertEquals(9, receiver.beamLength);
        assertTrue(level.getBlockState(target).isAir());
    }

    @Test
    void theReceiversBeamFeedsEachConverterAtItsPortAndTheAnatmogenesisOneTradesItsGasWithTheAir() {
        // A frequency-5 swarm is put in place directly, so no launcher is needed.
        CBT_Dyson.launch(level, 5, 1024);
        level.setDayTime(6_000); // noon
        Block[] converters = {SkyBlocksSpace.DYSON_CONVERTER_TU.get(), SkyBlocksSpace.DYSON_CONVERTER_HE.get(), SkyBlocksSpace.DYSON_CONVERTER_ANATMOGENESIS.get()};
        int[] reach = {6, 4, 5}; // how far in front of its core, a block up, each takes the beam
        Object[] fed = new Object[3];
        for (int i = 0; i < 3; i++) {
            // Receivers sit 30 blocks apart on x; each one's port lies 12 blocks out and one up,
            // and the converter's core lies reach[i] further on and one down. For i = 0 that is
            // receiver (100, 0, 0), port (100, 1, 12), core (100, 0, 18).
            BlockPos receiver = new BlockPos(100 + 30 * i, 0, 0), port = receiver.offset(0, 1, 12), core = port.offset(0, -1, reach[i]);
            DysonReceiverBlockEntity beaming = place(level, receiver, SkyBlocksSpace.DYSON_RECEIVER.get());
            beaming.setItem(0, chip(5));
            fed[i] = place(level, core, converters[i]);
            level.setBlock(port, Blocks.STONE.defaultBlockState(), 3); // the converter's cell the beam meets
            // Registers the port as a cell of the core, so the beam meeting it is handed to that
            // converter instead of blasting the block.
            MultiblockSurface.CELL_CORES.put(port.asLong(), core.asLong());
        }
        DysonConverterAnatmogenesisBlockEntity anatmogenesis = (DysonConverterAnatmogenesisBlockEntity) fed[2];
        ServerPlayer player = FluidMachinesTest.player(level);
        ItemStack identifier = new ItemStack(ModItems.FLUID_IDENTIFIER.get());
        // The identifier is set to hydrogen, the gas the anatmogenesis converter will work with
        // once it is used on the block.
        identifier.set(ModDataComponents.FLUID_IDENTIFIER.get(), new FluidIdentifierData(NTMFluids.HYDROGEN, null));
        // Uses whatever is in the player's main hand on the anatmogenesis core, so the same action
        // serves both the identifier and the screwdriver.
        Runnable use = () -> level.getBlockState(anatmogenesis.getBlockPos()).useItemOn(player.getMainHandItem(), level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, anatmogenesis.getBlockPos(), false));
        player.setItemInHand(InteractionHand.MAIN_HAND, identifier);
        use.run();
        // Two ticks: one for the receivers to begin beaming, one for the converters to take the
        // energy.
        server.tickServer();
        server.tickServer();
        assertEquals(Integer.MAX_VALUE, ((DysonConverterTUBlockEntity) fed[0]).heatEnergy); // a swarm's worth saturates the heat
        assertTrue(((DysonConverterHEBlockEntity) fed[1]).isConverting && anatmogenesis.isConverting);
        // (100, 1, 12) is the first converter's port, which survives because it is registered to a
        // core.
        assertTrue(level.getBlockState(new BlockPos(100, 1, 12)).is(Blocks.STONE), "a converter taking the beam is not blasted");
        // After the converter runs, hydrogen has been released into the overworld's atmosphere.
        double released = CelestialBody.getTrait(level, CBT_Atmosphere.class).getPressure(NTMFluids.HYDROGEN);
        assertTrue(released > 0);
        // Using a screwdriver changes what the converter does: on the next tick the hydrogen
        // pressure falls, so it is now drawing the gas back out of the air.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SCREWDRIVER.get()));
        use.run();
        server.tickServer();
        assertTrue(CelestialBody.getTrait(level, CBT_Atmosphere.class).getPressure(NTMFluids.HYDROGEN) < released);
    }

    @Test
    void aChipUsedOnACellGoesIntoItsCoreAndAnEmptyHandTakesItBack() {
        Block[] machines = {SkyBlocksSpace.DYSON_LAUNCHER.get(), SkyBlocksSpace.DYSON_RECEIVER.get()};
        int[] slots = {1, 0}; // the launcher's chip slot, the receiver's
        for (int i = 0; i < machines.length; i++) {
            // Cores sit 40 blocks apart on z, each with a cell directly above it.
            BlockPos core = new BlockPos(-50, 0, 40 * i), cell = core.above();
            MachineBlockEntity machine = place(level, core, machines[i]);
            // The cell copies the core's block state, so using it runs that machine block's logic.
            level.setBlock(cell, level.getBlockState(core), 3);
            MultiblockSurface.CELL_CORES.put(cell.asLong(), core.asLong());
            ServerPlayer player = FluidMachinesTest.player(level);
            // Hotbar slot 0 is the main hand, which use reads through getMainHandItem.
            player.getInventory().setItem(0, chip(4));
            Runnable use = () -> level.getBlockState(cell).useItemOn(player.getMainHandItem(), level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, cell, false));
            // The first use moves the chip from the hand into the core's chip slot; the second,
            // with the hand now empty, takes it back out.
            use.run();
            assertEquals(4, SatelliteFrequencyProvider.frequency(machine.getItem(slots[i])));
            assertTrue(player.getMainHandItem().isEmpty());
            use.run();
            assertTrue(machine.getItem(slots[i]).isEmpty());
            assertEquals(4, SatelliteFrequencyProvider.frequency(player.getMainHandItem()));
        }
    }

    @Test
    void stardarProgramsTheDriveAndTellsItsLinkedConsole() {
        StardarBlockEntity stardar = place(level, BlockPos.ZERO, RocketryBlocksSpace.MACHINE_STARDAR.get());
        DishControlBlockEntity console = place(level, new BlockPos(5, 0, 0), IndustryBlocksSpace.DISH_CONTROL.get());
        // the reactor sensor records the star radar, then links it to the console it is used on
        ItemStack sensor = new ItemStack(ModItems.REACTOR_SENSOR.get());
        // The sensor is used first on the star radar at the origin, then on the console; the
        // context has no player.
        for (BlockPos clicked : new BlockPos[] {BlockPos.ZERO, console.getBlockPos()})
            sensor.getItem().useOn(new UseOnContext(level, null, InteractionHand.MAIN_HAND, sensor, new BlockHitResult(Vec3.ZERO, Direction.UP, clicked, false)));
        assertSame(stardar, console.linkedStardar());

        stardar.setItem(StardarBlockEntity.SLOT_DRIVE, new ItemStack(MissilePartsSpace.HARD_DRIVE.get()));
        ServerPlayer host = FluidMachinesTest.player(level);
        // Picks the Mun as the star radar's target over an encoded control packet.
        control(host, stardar, id -> SpaceStardarTarget.encode(id, SpaceDimensions.MUN.identifier(), false));
        // A single stone block on the Mun, at y 40, gives the scan a surface to record.
        server.getLevel(SpaceDimensions.MUN).setBlock(new BlockPos(0, 40, 0), Blocks.STONE.defaultBlockState(), 3);
        server.tickServer();
        // The linked console learns that the radar now holds a drive.
        assertTrue(console.starDarHasDisk);
        ItemStack drive = stardar.getItem(StardarBlockEntity.SLOT_DRIVE);
        assertEquals(SolarSystem.Body.MUN, VOTVdriveItem.getDestination(drive).body());
        // SIZE / 2 × (SIZE + 1) is row SIZE / 2 times SIZE plus column SIZE / 2, the middle cell
        // of the row-major map; it reads 41, the top face of the stone at y 40.
        assertEquals(41, stardar.heightmap[StardarBlockEntity.SIZE / 2 * (StardarBlockEntity.SIZE + 1)]);
        // A landing request writes its x and z into the drive's destination right away.
        control(host, stardar, id -> SpaceStardarLanding.encode(id, 30, -20));
        assertEquals(new VOTVdriveItem.Destination(SolarSystem.Body.MUN, 30, -20), VOTVdriveItem.getDestination(drive));

        // Taking the drive out clears both the console's flag and the scanned heightmap on the
        // next tick.
        stardar.setItem(StardarBlockEntity.SLOT_DRIVE, ItemStack.EMPTY);
        server.tickServer();
        assertFalse(console.starDarHasDisk);
        assertNull(stardar.heightmap);
    }
}
