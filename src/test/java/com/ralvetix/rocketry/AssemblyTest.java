/*
 * Covers the rocket assembly and the transporter rocket, using the placing, player and part
 * helpers that Rocketry supplies. The assembly tests check how parts settle into stage slots on a
 * tick, how construct and deconstruct move parts between the slots and the result, which slots
 * accept which parts through menu clicks, and how breaking any scaffold block takes down the whole
 * structure. The transporter test links two transporters across dimensions with a linker and
 * control packets, then ships cargo once fuel and the threshold allow it.
 */
package com.ralvetix.rocketry;

import static com.ralvetix.rocketry.Rocketry.*;
import static com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity.*;
import static com.ralvetix.TestHost.control;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.packet.PacketWire;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.blocks.StationBlocksSpace;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.items.StationItemsSpace;
import com.ralvetix.items.weapon.CustomRocketItem;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.*;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class AssemblyTest {
    private final MinecraftServer server = TestHost.server(SpaceDimensions.MUN);
    private final ServerLevel level = server.overworld();
    /**
     * One player per test instance, made on the overworld; it joins the server only in the tests
     * that need a menu.
     */
    private final ServerPlayer player = player(level);

    @Test
    void assemblyBuildsTheRocketFromItsSlotsAndTakesItApart() {
        RocketAssemblyBlockEntity assembly = place(level, BlockPos.ZERO, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get());
        ItemStack drive = new ItemStack(MissilePartsSpace.HARD_DRIVE.get());
        assembly.setItem(SLOT_CAPSULE, new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
        // The five fuselages and the thruster go into stage 1's slots while stage 0 is empty.
        assembly.setItem(fuselage(1), fuselages(5));
        assembly.setItem(thruster(1), new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        assembly.setItem(driveTo(0), drive);
        // On the tick the parts shift down into the empty stage 0, as the next two checks show.
        server.tickServer();
        assertEquals(5, assembly.getItem(fuselage(0)).getCount());
        assertTrue(assembly.getItem(fuselage(1)).isEmpty());
        // The rocket read from the slots equals the five-fuselage rocket the helper builds.
        assertEquals(rocket(5), assembly.rocket);
        assertArrayEquals(new int[] {50}, assembly.platforms());

        // With the result slot already filled, construct does nothing and the capsule stays in
        // place.
        assembly.setItem(SLOT_RESULT, new ItemStack(MissilePartsSpace.HARD_DRIVE.get()));
        control(player, assembly, SpaceRocketAssemblyConstruct::encode);
        assertFalse(assembly.getItem(SLOT_CAPSULE).isEmpty());
        assembly.setItem(SLOT_RESULT, ItemStack.EMPTY);
        // a part taken out before the next tick is not built into the rocket
        assembly.setItem(thruster(0), ItemStack.EMPTY);
        control(player, assembly, SpaceRocketAssemblyConstruct::encode);
        assertTrue(assembly.getItem(SLOT_RESULT).isEmpty());
        // With the thruster back, construct builds the rocket into the result slot.
        assembly.setItem(thruster(0), new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        control(player, assembly, SpaceRocketAssemblyConstruct::encode);
        assertEquals(rocket(5), CustomRocketItem.get(assembly.getItem(SLOT_RESULT)));
        // Building used up the capsule and fuselages, while the drive in driveTo(0) is the same
        // object as before.
        assertTrue(assembly.getItem(SLOT_CAPSULE).isEmpty() && assembly.getItem(fuselage(0)).isEmpty());
        assertSame(drive, assembly.getItem(driveTo(0)));

        // Deconstruct puts every part back into its slot and empties the result; afterwards there
        // is nothing left to take apart.
        control(player, assembly, SpaceRocketAssemblyDeconstruct::encode);
        assertTrue(assembly.getItem(SLOT_RESULT).isEmpty());
        assertEquals(5, assembly.getItem(fuselage(0)).getCount());
        assertTrue(assembly.getItem(thruster(0)).is(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        assertTrue(assembly.getItem(SLOT_CAPSULE).is(MissilePartsSpace.RP_CAPSULE_20.get()));
        assertFalse(assembly.canDeconstruct());
    }

    @Test
    void theAssemblysSlotsTakeOnlyTheirPartsOfTheShownStageAndItsDriveSlotsAMarkedCopy() {
        RocketAssemblyBlockEntity assembly = place(level, BlockPos.ZERO, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get());
        server.getPlayerList().placeNewPlayer(player);
        // Using the block opens its menu; the slot numbers below are menu indices.
        use(player, BlockPos.ZERO);
        AbstractContainerMenu menu = player.containerMenu;
        int hotbar = 54; // after the 27 machine slots and the player's 27 main slots
        // each part is picked up from the hotbar, then clicked onto the slots in turn; what no slot takes is put back
        BiConsumer<ItemStack, int[]> click = (stack, slots) -> {
            player.getInventory().setItem(0, stack);
            menu.clicked(hotbar, 0, ContainerInput.PICKUP, player);
            for (int slot : slots) menu.clicked(slot, 0, ContainerInput.PICKUP, player);
            menu.clicked(hotbar, 0, ContainerInput.PICKUP, player);
        };
        // A pod clicked onto the capsule slot is refused, so it goes back to the hotbar.
        click.accept(new ItemStack(MissilePartsSpace.RP_POD_20.get()), new int[] {0});
        click.accept(new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()), new int[] {0, 6, 3}); // capsule, stage 1's thruster, stage 0's
        // Slot 4 refuses the fuselages and slot 1 takes all five, which puts them in fuselage(0).
        click.accept(fuselages(5), new int[] {4, 1});
        // The marked drive is clicked onto slot 18, driveTo(0).
        click.accept(drive(SolarSystem.Body.MUN, 0, 0), new int[] {18});
        assertTrue(assembly.getItem(SLOT_CAPSULE).isEmpty() && assembly.getItem(thruster(1)).isEmpty() && assembly.getItem(fuselage(1)).isEmpty());
        assertTrue(assembly.getItem(thruster(0)).is(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        // Slot 18 takes a single copy of the drive, while the player still holds one.
        assertEquals(List.of(5, 1, 1), List.of(assembly.getItem(fuselage(0)).getCount(), assembly.getItem(driveTo(0)).getCount(), player.getInventory().getItem(0).getCount())); // the drive stays in hand
        // A capsule does fit the slot that refused the pod.
        click.accept(new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()), new int[] {0});
        assertTrue(assembly.getItem(SLOT_CAPSULE).is(MissilePartsSpace.RP_CAPSULE_20.get()));
    }

    @Test
    void breakingAScaffoldBlockTakesDownTheAssemblyAndAllItsScaffold() {
        RocketAssemblyBlockEntity assembly = place(level, BlockPos.ZERO, RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get());
        assembly.setItem(SLOT_CAPSULE, new ItemStack(MissilePartsSpace.RP_CAPSULE_20.get()));
        assembly.setItem(fuselage(0), fuselages(5));
        assembly.setItem(thruster(0), new ItemStack(MissilePartsSpace.MP_THRUSTER_20_HYDROGEN.get()));
        // The tick builds the tower and scaffold for the one-stage rocket.
        server.tickServer();
        // A scaffold corner low on the tower, and a platform cell 50 blocks up.
        BlockPos corner = new BlockPos(4, 20, 4), platform = new BlockPos(1, 50, 0);
        assertTrue(level.getBlockState(platform).is(RocketryBlocksSpace.MACHINE_ROCKET_ASSEMBLY.get()));
        // A player breaks only the corner.
        assertTrue(player.gameMode.destroyBlock(corner));
        // The core, the block above it, the opposite corner at platform height and the platform
        // are all gone, so one broken cell removed the whole structure.
        for (BlockPos pos : new BlockPos[] {BlockPos.ZERO, new BlockPos(0, 1, 0), new BlockPos(-4, 50, -4), platform})
            assertTrue(level.getBlockState(pos).isAir(), pos::toString);
    }

    @Test
    void transportersLinkAcrossDimensionsAndShipCargoOnceFueled() {
        // A position far from the origin, with a negative y, in another dimension, so the link
        // must carry both the dimension and the full coordinates.
        BlockPos there = new BlockPos(-100000, -40, 3000);
        TransporterRocketBlockEntity a = place(level, BlockPos.ZERO, StationBlocksSpace.TRANSPORTER_ROCKET.get());
        TransporterRocketBlockEntity b = place(server.getLevel(SpaceDimensions.MUN), there, StationBlocksSpace.TRANSPORTER_ROCKET.get());
        // the linker's screen closes once the linker leaves the hand, and what it then sends is dropped
        server.getPlayerList().placeNewPlayer(player);
        ItemStack linker = new ItemStack(StationItemsSpace.TRANSPORTER_LINKER.get());
        player.getInventory().setItem(0, linker);
        // sneaking, the player keeps the transporter on the linker
        player.setShiftKeyDown(true);
        use(player, BlockPos.ZERO);
        player.setShiftKeyDown(false);
        // The linker stores the transporter it was used on as a dimension-and-position pair.
        assertEquals(List.of(GlobalPos.of(Level.OVERWORLD, BlockPos.ZERO)), linker.get(StationItemsSpace.TRANSPORTER_LINKS.get()));
        // Used without sneaking, the linker opens its screen; its containerId is kept for the
        // stale packet below.
        linker.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, linker, new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.ZERO, false)));
        int screen = player.containerMenu.containerId;
        // Emptying the hand and ticking closes that screen, so the link sent with its old id
        // changes nothing.
        player.getInventory().setItem(0, ItemStack.EMPTY);
        server.tickServer();
        PacketWire.sendToServer(SpaceTransporterLink.encode(screen, SpaceDimensions.MUN.identifier(), there.getX(), there.getY(), there.getZ()));
        assertNull(a.getLinkedTransporter());
        // Sent through the transporter's own menu, the link and name take effect.
        control(player, a, id -> SpaceTransporterLink.encode(id, SpaceDimensions.MUN.identifier(), there.getX(), there.getY(), there.getZ()));
        control(player, a, id -> SpaceTransporterName.encode(id, "Alpha"));
        // The link is two-way: a points at b's position, and b sees the name given on a.
        assertEquals(there, a.getLinkedTransporter().pos());
        assertEquals("Alpha", b.getLinkedTransporter().name());

        a.setItem(0, new ItemStack(MissilePartsSpace.HARD_DRIVE.get(), 10));
        server.tickServer();
        // Tank 8 is given hydrogen and exactly one trip's fuel.
        a.tanks[8].setTankType(NTMFluids.HYDROGEN);
        a.tanks[8].setFill(TransporterRocketBlockEntity.FUEL_PER_TRIP);
        // With the threshold at 50 the ten drives are not shipped.
        control(player, a, id -> SpaceTransporterThreshold.encode(id, 50));
        server.tickServer();
        assertEquals(10, a.getItem(0).getCount());
        // A negative threshold is stored as 0.
        control(player, a, id -> SpaceTransporterThreshold.encode(id, -5));
        assertEquals(0, a.threshold);
        // Now the cargo moves to b's slot 8, the whole trip's fuel is spent, and the launch
        // counter has started.
        server.tickServer();
        assertEquals(10, b.getItem(8).getCount());
        assertTrue(a.getItem(0).isEmpty());
        assertEquals(0, a.tanks[8].getFill());
        assertEquals(1, a.launchTicks);

        // Unlinking from one side clears the link on both.
        control(player, a, SpaceTransporterUnlink::encode);
        assertNull(a.getLinkedTransporter());
        assertNull(b.getLinkedTransporter());
    }
}
