/*
 * Tests the add-on's bombs end to end on a test server. The antimatter bomb is armed and timed
 * through its menu packets and set off by its timer or by redstone. Other tests cover the
 * antimatter blast's crater and radiation, an oil barrel that sets off a second blast, bulk
 * clearing, and the salted charge with its fallout. The rest cover the combat pod's despawn timer
 * taken from a data pack, torex clouds in orbit, and the war controller aiming a satellite. Each
 * test starts with one player joined at (0, 64, 0) and moves the world on only by calling
 * tickServer.
 */
package com.ralvetix.hooks;

import static com.ralvetix.hooks.Hooks.*;
import static com.ralvetix.TestHost.control;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.blocks.bomb.TntRule;
import com.hbm.config.*;
import com.hbm.data.ExplosionData;
import com.hbm.entity.effect.NukeTorexEntity;
import com.hbm.entity.logic.BalefireEntity;
import com.hbm.entity.logic.NukeExplosionMK5Entity;
import com.hbm.interfaces.TriggerResult;
import com.hbm.inventory.material.MaterialShape;
import com.hbm.items.*;
import com.hbm.packet.PacketWire;
import com.hbm.saveddata.SatelliteSavedData;
import com.hbm.world.bulk.BulkOperations;
import com.ralvetix.TestHost;
import com.ralvetix.blockentity.bomb.*;
import com.ralvetix.blockentity.machine.WarControllerBlockEntity;
import com.ralvetix.blocks.*;
import com.ralvetix.blocks.bomb.*;
import com.ralvetix.dim.*;
import com.ralvetix.dim.trait.CBT_War;
import com.ralvetix.handler.CelestialNukeShockHandler;
import com.ralvetix.entity.effect.TorexAntimatter;
import com.ralvetix.entity.effect.TorexTypesSpace;
import com.ralvetix.entity.logic.AntimatterBlastEntity;
import com.ralvetix.inventory.material.MatsSpace;
import com.ralvetix.items.*;
import com.ralvetix.items.weapon.MissilePartsSpace;
import com.ralvetix.packet.layout.*;
import com.ralvetix.saveddata.satellites.SatelliteRailgun;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Bombs and their clouds, the combat pod and the war controller, driven by their menus' packets and the level's ticks. */
class BombsTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = server.overworld();
    /**
     * Placing the player in the player list lets menus open for it and lets packets be sent from
     * it.
     */
    private final ServerPlayer player = player(level, 0, 64, 0);
    { server.getPlayerList().placeNewPlayer(player); }

    private <T extends Entity> List<T> spawned(Class<T> type) {
        // Scans every entity in the overworld and keeps those of the given class, in the level's
        // iteration order.
        return StreamSupport.stream(level.getAllEntities().spliterator(), false).filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void antimatterBombIsArmedAndTimedByItsMenuAndBlowsAtZero() {
        BlockPos pos = new BlockPos(4, 64, 4);
        NukeAntimatterBlockEntity nuke = place(level, pos, BombBlocksSpace.NUKE_ANTIMATTER.get());
        // the host uses the bomb with an empty hand; its screen sends for the menu that opens
        level.getBlockState(pos).useItemOn(ItemStack.EMPTY, level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false));
        Runnable send = () -> PacketWire.sendToServer(SpaceAntimatterStart.encode(player.containerMenu.containerId));
        send.run();
        // The start request is ignored while the bomb is unloaded.
        assertFalse(nuke.started);
        // Triggering an unloaded bomb reports a missing component rather than firing it.
        assertEquals(TriggerResult.MISSING_COMPONENT, BombBlocksSpace.NUKE_ANTIMATTER.get().trigger(level, pos, null));

        ItemStack lead = load(nuke);
        // seconds go whole through the packet and are clamped to 1..999
        for (int[] seconds : new int[][] {{-5, 20}, {(1 << 20) + 5, 19980}, {2, 40}}) {
            PacketWire.sendToServer(SpaceAntimatterTimer.encode(player.containerMenu.containerId, seconds[0]));
            assertEquals(seconds[1], nuke.timer);
        }
        send.run();
        // Starts it and runs 39 of its 40 ticks, leaving one tick on the timer.
        for (int i = 0; i < 39; i++) server.tickServer();
        assertEquals(List.of(1, true), List.of(nuke.timer, nuke.started));
        // taking the lead out disarms it
        nuke.setItem(NukeAntimatterBlockEntity.SLOT_LEAD_A, ItemStack.EMPTY);
        server.tickServer();
        assertEquals(List.of(1, false), List.of(nuke.timer, nuke.started));
        nuke.setItem(NukeAntimatterBlockEntity.SLOT_LEAD_A, lead);
        send.run();
        // With the part restored and the bomb restarted, its last tick detonates it.
        server.tickServer();

        assertTrue(level.getBlockState(pos).isAir());
        AntimatterBlastEntity blast = spawned(AntimatterBlastEntity.class).get(0);
        // The blast is centred on the bomb block's middle, 4.5 and 64.5, and carries the bomb's
        // destruction range.
        assertEquals(List.of(NukeAntimatterBlockEntity.DESTRUCTION_RANGE, 4.5, 64.5), List.of(blast.destructionRange, blast.getX(), blast.getY()));
        assertEquals(1, spawned(NukeTorexEntity.class).size());
    }

    /** Puts the bomb's parts into it; hands back its lead. */
    private static ItemStack load(NukeAntimatterBlockEntity nuke) {
        // Copies go into slots 0 to 4: two lead, one antimatter pellet and two hafnium ingots. The
        // original lead stack stays out of the bomb, so a test can put it back later.
        ItemStack lead = new ItemStack(ModItems.PARTICLE_LEAD.get()), hafnium = new ItemStack(MaterialShapeRoster.require(MaterialShape.INGOT, MatsSpace.MAT_HAFNIUM));
        List<ItemStack> parts = List.of(lead, lead, new ItemStack(ModItems.PELLET_ANTIMATTER.get()), hafnium, hafnium);
        for (int slot = 0; slot < parts.size(); slot++) nuke.setItem(slot, parts.get(slot).copy());
        return lead;
    }

    @Test
    void aRedstoneBlockSetBesideALoadedAntimatterBombSetsItOff() {
        BlockPos pos = new BlockPos(-4, 64, 4);
        load(place(level, pos, BombBlocksSpace.NUKE_ANTIMATTER.get()));
        // Powering the loaded bomb from a redstone block above it sets it off at once, with no
        // timer.
        level.setBlockAndUpdate(pos.above(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        assertTrue(level.getBlockState(pos).isAir());
        assertEquals(1, spawned(AntimatterBlastEntity.class).size());
    }

    @Test
    void anAntimatterBlastDigsItsCraterInItsTicksAndEnds() {
        BlockPos centre = new BlockPos(100, 64, 100);
        // The radius is 3. The inside blocks are 0, 2 and about 2.83 from the centre, and the
        // outside ones 4 and about 4.24.
        List<BlockPos> inside = List.of(centre, centre.offset(2, 0, 0), centre.offset(0, -2, 2)), outside = List.of(centre.offset(4, 0, 0), centre.offset(3, 0, 3));
        for (BlockPos p : inside) level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        for (BlockPos p : outside) level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer near = player(level, 105, 64, 100), builder = player(level, 100, 64, 105);
        builder.getAbilities().instabuild = true;
        // Nothing is dug at spawn; the crater, the radiation and the blast's removal all happen in
        // the one tick that follows.
        AntimatterBlastEntity.spawn(level, 100.5, 64.5, 100.5, 3);
        assertFalse(level.getBlockState(centre).isAir());
        server.tickServer();
        assertTrue(spawned(AntimatterBlastEntity.class).isEmpty());
        // The player five blocks away dies, while the one in creative mode keeps full health.
        assertEquals(List.of(0F, 20F), List.of(near.getHealth(), builder.getHealth()), "its radiation kills a player near it, but not one in creative");
        assertTrue(inside.stream().allMatch(p -> level.getBlockState(p).isAir()));
        assertTrue(outside.stream().noneMatch(p -> level.getBlockState(p).isAir()));
    }

    @Test
    void anOilBarrelCaughtInABlastGoesOffAndBreaksWhatTheFirstBlastCouldNotReach() {
        BlockPos barrel = new BlockPos(1, 80, -20), beyond = barrel.offset(2, 0, 0);
        level.setBlock(barrel, BombBlocksSpace.OIL_BARREL.get().defaultBlockState(), 3);
        level.setBlock(beyond, Blocks.STONE.defaultBlockState(), 3);
        // A power-1 blast next to the barrel cannot reach the stone three blocks from its centre;
        // the barrel's own blast breaks it.
        level.explode(null, 0.5, 80.5, -19.5, 1, Level.ExplosionInteraction.BLOCK);
        assertTrue(level.getBlockState(barrel).isAir() && level.getBlockState(beyond).isAir());
    }

    @Test
    void aBulkClearReachesTheAddOnsBombAndEmptiesItWithoutDrops() {
        BlockPos pos = new BlockPos(0, 64, 8);
        NukeAntimatterBlockEntity nuke = place(level, pos, BombBlocksSpace.NUKE_ANTIMATTER.get());
        nuke.setItem(NukeAntimatterBlockEntity.SLOT_LEAD_A, new ItemStack(ModItems.PARTICLE_LEAD.get()));
        // Clears a box of just the bomb's block.
        BulkOperations.clear(level, pos, pos);
        assertTrue(nuke.isEmpty() && level.getBlockState(pos).isAir());
    }

    @Test
    void aPoweredSaltedChargeCratersAndLeavesSaltedFalloutUnlessTntIsOff() {
        // deep lies one block past the missile radius below the charge, so fallout can settle on
        // ground there.
        BlockPos pos = new BlockPos(10, 64, -3), deep = pos.below(ExplosionData.MISSILE_RADIUS.get() + 1);
        DetSaltBlock salt = MaterialBlocksSpace.DET_SALT.get();
        // a floor under the charge, and ground just below the blast's reach
        List<BlockPos> floor = List.of(pos.below(), deep, deep.offset(2, 0, 0), deep.offset(0, 0, -2));
        for (BlockPos p : floor) level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        RuntimeConfig config = (RuntimeConfig) HbmConfig.RUNTIME;
        config.extendedLogging = true;
        salt.asItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, new ItemStack(salt), new BlockHitResult(Vec3.ZERO, Direction.UP, pos, false)));
        config.extendedLogging = false;
        // With the TNT rule off, powering the charge leaves it in place.
        TntRule.enabled = false;
        level.setBlockAndUpdate(pos.above(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        assertTrue(level.getBlockState(pos).is(salt));
        TntRule.enabled = true;
        // Once the rule is back on, power from another side sets off the charge that is still
        // there.
        level.setBlockAndUpdate(pos.east(), Blocks.REDSTONE_BLOCK.defaultBlockState());
        assertTrue(level.getBlockState(pos).isAir());
        NukeExplosionMK5Entity blast = spawned(NukeExplosionMK5Entity.class).get(0);
        // The blast is centred on the charge block's middle, on x and z, and lays salted fallout.
        assertEquals(List.of(MaterialBlocksSpace.SALTED_FALLOUT.get(), 10.5, -2.5), List.of(blast.falloutLayer, blast.getX(), blast.getZ()));
        server.tickServer(); // the blast's shock reaches the players' skies
        assertEquals(1, CelestialNukeShockHandler.getClientShocks(CelestialBody.getBody(level), level.getGameTime()).size());
        // the blast clears its sphere column by column, then ends
        int side = 2 * blast.strength + 1;
        for (int t = 0; t * BalefireEntity.COLUMNS_PER_TICK < side * side; t++) server.tickServer();
        assertTrue(spawned(NukeExplosionMK5Entity.class).isEmpty() && level.getBlockState(pos.below()).isAir());
        // The three stones at the blast's edge, not the floor under the charge, end up with salted
        // fallout on top.
        assertTrue(floor.subList(1, 4).stream().allMatch(p -> level.getBlockState(p.above()).is(MaterialBlocksSpace.SALTED_FALLOUT.get())));
    }

    @Test
    void combatPodDespawnsOnlyWhenTheWorldsDataPackSaysSo(@TempDir Path dir) throws Exception {
        BlockPos pos = new BlockPos(0, 70, 0);
        place(level, pos, RocketryBlocksSpace.COMBAT_DROP_POD.get());
        // With the default configuration the pod outlasts DESPAWN_TICKS + 1 ticks.
        for (int t = 0; t <= CombatDropPodBlockEntity.DESPAWN_TICKS; t++) server.tickServer();
        assertTrue(level.getBlockState(pos).is(RocketryBlocksSpace.COMBAT_DROP_POD.get()));
        // A world whose data pack sets combat_pod_despawn to 1 makes the pod despawn.
        TestHost.dataPack(dir, "ralvetix/ralvetix/space_config/travel.json", "{\"combat_pod_despawn\": 1}");
        MinecraftServer packed = TestHost.serverIn(dir);
        place(packed.overworld(), pos, RocketryBlocksSpace.COMBAT_DROP_POD.get());
        for (int t = 0; t < CombatDropPodBlockEntity.DESPAWN_TICKS; t++) packed.tickServer();
        assertTrue(packed.overworld().getBlockState(pos).is(RocketryBlocksSpace.COMBAT_DROP_POD.get()));
        // It lasts DESPAWN_TICKS ticks and is gone on the next one.
        packed.tickServer();
        assertTrue(packed.overworld().getBlockState(pos).isAir());
    }

    @Test
    void aCloudInOrbitBloomsIntoStarfishPuffsAndAnAntimatterCloudTakesEveryHue() {
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        NukeTorexEntity cloud = NukeTorexEntity.statFac(orbit, 0, 64, 0, 100), anti = TorexAntimatter.startFacAnti(orbit, 50, 64, 0, 100);
        // A few ticks let both clouds spawn their first cloudlets.
        for (int t = 0; t < 5; t++) server.tickServer();
        assertTrue(cloud.cloudlets.stream().allMatch(c -> c.type == TorexTypesSpace.STARFISH) && !cloud.cloudlets.isEmpty());
        // Each antimatter cloudlet's colour has one channel at 0 and one at 1, a fully saturated
        // hue.
        assertTrue(anti.cloudlets.stream().allMatch(c -> Math.min(c.colorR, Math.min(c.colorG, c.colorB)) == 0 && Math.max(c.colorR, Math.max(c.colorG, c.colorB)) == 1));
    }

    @Test
    void warControllerAimsItsSatelliteAtTheDrivesBody() {
        BlockPos pos = new BlockPos(-8, 64, 8);
        WarControllerBlockEntity controller = place(level, pos, WarBlocksSpace.WAR_CONTROLLER.get());
        ItemStack chip = new ItemStack(WarItemsSpace.SAT_WAR.get());
        // Frequency 7 links the chip to the railgun stored under key 7 in the same area's
        // satellite data.
        SatelliteFrequencyProvider.setFrequency(chip, 7);
        SatelliteRailgun railgun = new SatelliteRailgun();
        SatelliteSavedData.at(level, pos.getX(), pos.getZ()).sats.put(7, railgun);
        controller.setItem(WarControllerBlockEntity.SLOT_CHIP, chip);
        server.tickServer();
        control(player, controller, id -> SpaceWarControllerTarget.encode(id, 1, 2));

        controller.setItem(WarControllerBlockEntity.SLOT_DRIVE, MissilePartsSpace.HARD_DRIVE_FULL.stack(SolarSystem.Body.DUNA));
        // The target goes into the drive's destination as whole ints, so far-out values survive
        // unchanged.
        control(player, controller, id -> SpaceWarControllerTarget.encode(id, -1_000_000, 0x0ABCDEF5));
        VOTVdriveItem.Destination aim = VOTVdriveItem.getDestination(controller.getItem(WarControllerBlockEntity.SLOT_DRIVE));
        assertEquals(List.of(-1_000_000, 0x0ABCDEF5), List.of(aim.x(), aim.z()));
        server.tickServer();
        // On the next tick the railgun takes the drive's body, Duna, as its target.
        assertSame(CelestialBody.getBody(SpaceDimensions.DUNA), railgun.getTarget());

        // shots that hit harder than the body's health leave it at zero
        CBT_War war = new CBT_War();
        war.getProjectiles().add(new CBT_War.Projectile(1, 150));
        // A projectile that deals 150 damage leaves health at 0 and never below it.
        war.update(false, railgun.getTarget());
        assertEquals(0F, war.health);
    }
}
