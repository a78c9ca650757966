/*
 * Drives jobs that only finish inside the game's own server loop, so each test sets a scene on a
 * server built with the orbit level and calls tickServer to let the loop run. Players come from a
 * local helper and are added straight to a level; only the storm test also places one in the
 * player list. entities copies a level's entities into a list so that contents and order can be
 * compared. Several tests pick counts and positions so the outcome is certain: a full section of
 * flesh, crop layers over a section, fixed day times at noon and midnight, and the 101st tick of
 * sleep.
 */
package com.ralvetix.host;

import static org.junit.jupiter.api.Assertions.*;

import com.ralvetix.TestHost;
import com.ralvetix.blockentity.machine.SolarPanelBlockEntity;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.blocks.CapacitorBlocksSpace;
import com.ralvetix.blocks.StationBlocksSpace;
import com.ralvetix.blocks.machine.SolarBlock;
import com.ralvetix.blocks.FloraBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.CelestialTeleporter;
import com.ralvetix.dim.SolarSystemWorldSavedData;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.duna.DunaDustStorm;
import com.ralvetix.dim.trait.CBT_Invasion;
import com.ralvetix.dim.trait.CBT_Weather;
import com.ralvetix.entity.MobEntitiesSpace;
import com.ralvetix.entity.MobsSpace;
import com.ralvetix.entity.RocketryEntitiesSpace;
import com.ralvetix.entity.missile.RideableRocketEntity;
import com.ralvetix.entity.mob.BFAngelEntity;
import com.ralvetix.entity.mob.TankbotEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Jobs that wait on the game's own part: moving between levels, targeting, the day's sky, sleeping, respawning, placing plants, random ticks. */
class GameLoopTest {
    /**
     * The factory returns null, so this type serves only as the type handed to ServerPlayer's
     * constructor and is never used to spawn.
     */
    private static final EntityType<ServerPlayer> PLAYER = EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).build(null);
    private final MinecraftServer server = TestHost.server(SpaceDimensions.ORBIT);
    private final ServerLevel overworld = server.overworld();

    /**
     * Positions the player before adding him, so the level indexes him there.
     */
    private ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * Copies the level's entities in iteration order, so a comparison with List.of checks order as
     * well as contents.
     */
    private static List<Entity> entities(ServerLevel level) {
        List<Entity> all = new ArrayList<>();
        level.getAllEntities().forEach(all::add);
        return all;
    }

    @Test
    void aTeleportedRiderMovesWithItsVehicleIntoTheNewLevelsEntities() {
        RideableRocketEntity rocket = RocketryEntitiesSpace.RIDEABLE_ROCKET.get().create(overworld, EntitySpawnReason.MOB_SUMMONED);
        overworld.addFreshEntity(rocket);
        ServerPlayer rider = player(overworld, 0, 0, 0);
        rider.startRiding(rocket);
        // Teleporting the rider also moves his rocket. After one tick both are in orbit's
        // entities, rocket first, and the overworld has none.
        CelestialTeleporter.teleport(rider, SpaceDimensions.ORBIT, 10, 800, 20, false);
        server.tickServer();
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        assertEquals(List.of(List.of(), List.of(rocket, rider)), List.of(entities(overworld), entities(orbit)));
        assertSame(rocket, rider.getVehicle());
        // A tickCount of 1 shows the rider has ticked exactly once since arriving, at the
        // coordinates he was sent to.
        assertEquals(List.of(new Vec3(10, 800, 20), orbit, 1), List.of(rider.position(), rider.level(), rider.tickCount));
    }

    @Test
    void aKilledAngelPlaysOutItsDeathBeforeLeavingTheLevel() {
        BFAngelEntity angel = MobsSpace.BF_ANGEL.get().create(overworld, EntitySpawnReason.MOB_SUMMONED);
        overworld.addFreshEntity(angel);
        angel.hurtServer(overworld, new DamageSource(Holder.direct(new DamageType("generic"))), angel.getMaxHealth());
        // Through 49 ticks the killed angel is still in the level and no invasion has begun.
        for (int i = 0; i < 49; i++) server.tickServer();
        assertEquals(List.of(List.of(angel), false), List.of(entities(overworld), CelestialBody.hasTrait(overworld, CBT_Invasion.class)));
        // The 50th tick removes it and adds the invasion trait.
        server.tickServer(); // its last tick brings the invasion
        assertEquals(List.of(List.of(), true), List.of(entities(overworld), CelestialBody.hasTrait(overworld, CBT_Invasion.class)));
    }

    @Test
    void fleshCooksOnByTheLevelsRandomTicks() {
        List<BlockPos> section = new ArrayList<>(); // a whole section of flesh, so that each random tick lands on it
        // i & 15 gives x, i >> 4 & 15 gives z and i >> 8 gives y, so the 4096 positions fill one
        // 16×16×16 section at x and z 32..47, y 64..79. For example, i = 273 gives (33, 65, 33).
        for (int i = 0; i < 4096; i++) section.add(new BlockPos(32 + (i & 15), 64 + (i >> 8), 32 + (i >> 4 & 15)));
        // Flag 2 updates clients without neighbour updates, so the flesh does not react while it
        // is being laid.
        for (BlockPos p : section) overworld.setBlock(p, AtmosphereBlocksSpace.FLESH_BLOCK.get().defaultBlockState(), 2);
        server.tickServer();
        assertTrue(section.stream().anyMatch(p -> overworld.getBlockState(p).is(AtmosphereBlocksSpace.CHARRED_FLESH_BLOCK.get())));
    }

    @Test
    void cropsGrowByTheLevelsRandomTicksOnlyInAirTheyBreathe() {
        ServerLevel orbit = server.getLevel(SpaceDimensions.ORBIT);
        List<BlockPos> crops = new ArrayList<>(); // half a section of crops over farmland, so that random ticks land on them
        // Each 256 positions step y by 2, giving crops at y 65, 67 … 79 over farmland at 64, 66 …
        // 78. The two layers together fill one section. For example, i = 256 gives (32, 67, 32).
        for (int i = 0; i < 2048; i++) crops.add(new BlockPos(32 + (i & 15), 65 + 2 * (i >> 8), 32 + (i >> 4 & 15)));
        for (ServerLevel level : List.of(overworld, orbit)) for (BlockPos p : crops) {
            level.setBlock(p.below(), Blocks.FARMLAND.defaultBlockState(), 2);
            level.setBlock(p, FloraBlocksSpace.CROP_STRAWBERRY.get().defaultBlockState(), 2);
        }
        // Fifty ticks give the random ticks plenty of chances to land on some crop.
        for (int i = 0; i < 50; i++) server.tickServer();
        assertTrue(crops.stream().anyMatch(p -> FloraBlocksSpace.CROP_STRAWBERRY.get().getAge(overworld.getBlockState(p)) > 0));
        // In orbit not a single crop ages, because it has no air they breathe.
        assertTrue(crops.stream().allMatch(p -> FloraBlocksSpace.CROP_STRAWBERRY.get().getAge(orbit.getBlockState(p)) == 0));
    }

    @Test
    void warMachinesPickTheNearestPlayerWithinTheirFollowRange() {
        TankbotEntity bot = MobEntitiesSpace.TANKBOT.get().create(overworld, EntitySpawnReason.MOB_SUMMONED);
        overworld.addFreshEntity(bot);
        player(overworld, 70, 0, 0);
        ServerPlayer near = player(overworld, 40, 0, 0);
        server.tickServer();
        // Of the two players, the one at 40 blocks is nearer than the one at 70, and it becomes
        // the bot's target after one tick.
        assertSame(near, bot.getTarget());
    }

    @Test
    void fogAndSkyFollowTheSunThroughTheDayAndFogKeepsTheGamesNightMinimum() {
        Vec3 pos = new Vec3(0, 64, 0);
        // Day time 6000 is noon and 18000 is midnight.
        overworld.setDayTime(6000);
        assertTrue(overworld.environmentAttributes().getValue(EnvironmentAttributes.FOG_COLOR, pos).x() > 0.5F);
        // The hex channels are divided by 255 so they can be compared as floats from 0 to 1.
        assertEquals(new Vector3f(0x78 / 255F, 0xA7 / 255F, 1F), overworld.environmentAttributes().getValue(EnvironmentAttributes.SKY_COLOR, pos), "Kerbin's thick air keeps the whole blue");
        overworld.setDayTime(18000);
        // At midnight the fog's blue channel holds the game's minimum of 0.09, while the sky goes
        // fully black.
        assertEquals(0.09F, overworld.environmentAttributes().getValue(EnvironmentAttributes.FOG_COLOR, pos).z(), 1E-6F);
        assertEquals(new Vector3f(), overworld.environmentAttributes().getValue(EnvironmentAttributes.SKY_COLOR, pos));
    }

    @Test
    void aSolarPanelPlacedBesideACapacitorArmsTowardItAndChargesByDayAndNotAtMidnight() {
        overworld.setBlock(BlockPos.ZERO.east(), CapacitorBlocksSpace.CAPACITOR_COMPLEX.get().defaultBlockState(), 3);
        ItemStack stack = new ItemStack(StationBlocksSpace.MACHINE_SOLAR.get());
        stack.getItem().useOn(new UseOnContext(overworld, player(overworld, 0, 64, 0), InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.ZERO, Direction.UP, BlockPos.ZERO, false)));
        // facing north, its right arm reaches the capacitor to the east
        assertEquals(1 << Direction.EAST.ordinal(), SolarBlock.arms(overworld.getBlockState(BlockPos.ZERO)));
        SolarPanelBlockEntity panel = (SolarPanelBlockEntity) overworld.getBlockEntity(BlockPos.ZERO);
        // One tick from 17999 reaches midnight: the sky darkens by 11 and the panel gains no
        // power.
        overworld.setDayTime(17999);
        server.tickServer();
        assertEquals(List.of(11, 0L), List.of(overworld.getSkyDarken(), panel.power));
        // One tick from 5999 reaches noon: no darkening, and the panel holds 100.
        overworld.setDayTime(5999);
        server.tickServer();
        assertEquals(List.of(0, 100L), List.of(overworld.getSkyDarken(), panel.power));
    }

    @Test
    void aPlayerArrivingOnDunaLearnsItsStorm() {
        ServerLevel duna = server.getLevel(SpaceDimensions.DUNA);
        DunaDustStorm.get(duna).intensity = 0.5F;
        // The client copy is reset to 0, so a reading of 0.5 can only come from the sync when the
        // player arrives.
        DunaDustStorm.clientIntensity = 0;
        ServerPlayer host = player(overworld, 0, 64, 0);
        // Placing the player in the player list gives him a connection, so the storm packet can
        // reach the client.
        server.getPlayerList().placeNewPlayer(host);
        CelestialTeleporter.teleport(host, SpaceDimensions.DUNA, 0, 100, 0, false);
        assertEquals(0.5F, DunaDustStorm.clientIntensity);
    }

    @Test
    void aDeadPlayerRespawnsAsANewPlayerWithTheOverworldsGravity() {
        ServerLevel mun = server.getLevel(SpaceDimensions.MUN);
        ServerPlayer dead = player(mun, 0, 64, 0);
        // The Mun's gravity is below the default of 0.08.
        assertTrue(dead.getAttributes().getValue(Attributes.GRAVITY) < 0.08);
        dead.hurtServer(mun, mun.damageSources().inFire(), dead.getMaxHealth());
        // Twenty ticks let the death play out before the respawn.
        for (int i = 0; i < 20; i++) server.tickServer();
        ServerPlayer fresh = server.getPlayerList().respawn(dead);
        // The respawned player is a new entity in the overworld, with default gravity, and the Mun
        // is left empty.
        assertEquals(List.of(List.of(), List.of(fresh), 0.08), List.of(entities(mun), entities(overworld), fresh.getAttributes().getValue(Attributes.GRAVITY)));
    }

    @Test
    void sleepingThroughTheNightBringsMorningAndClearsTheWeather() {
        CBT_Weather weather = CBT_Weather.ensureTrait(SolarSystemWorldSavedData.get(server), CelestialBody.getBody(overworld));
        weather.forceRain(RandomSource.create(), 5000);
        // Tick 13000 is night, so the player may sleep.
        overworld.setDayTime(13000);
        ServerPlayer sleeper = player(overworld, 0, 64, 0);
        sleeper.startSleeping(BlockPos.ZERO);
        // After 100 ticks he has not slept long enough, and the rain stays.
        for (int i = 0; i < 100; i++) server.tickServer();
        assertTrue(weather.raining);
        // The next tick skips the night: the day time reaches 24000, the rain stops and the
        // sleeper wakes.
        server.tickServer();
        assertEquals(List.of(false, false, 24000L), List.of(weather.raining, sleeper.isSleeping(), overworld.getDayTime()));
    }

    @Test
    void aHoeTillsBareRubberGrassIntoFarmlandThatABlockSetOnItPacksIntoSilt() {
        BlockPos bare = new BlockPos(0, 63, 20), covered = new BlockPos(4, 63, 20);
        for (BlockPos p : List.of(bare, covered)) overworld.setBlock(p, FloraBlocksSpace.RUBBER_GRASS.get().defaultBlockState(), 3);
        // Stone above the covered block makes the hoe leave it as grass.
        overworld.setBlock(covered.above(), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer farmer = player(overworld, 0, 64, 22);
        farmer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new HoeItem(new Item.Properties())));
        for (BlockPos p : List.of(bare, covered))
            overworld.getBlockState(p).useItemOn(farmer.getMainHandItem(), overworld, farmer, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, p, false));
        assertEquals(List.of(FloraBlocksSpace.RUBBER_FARMLAND.get(), FloraBlocksSpace.RUBBER_GRASS.get()), List.of(overworld.getBlockState(bare).getBlock(), overworld.getBlockState(covered).getBlock()));
        // setBlockAndUpdate notifies the farmland below, and a block on top packs it into silt.
        overworld.setBlockAndUpdate(bare.above(), Blocks.STONE.defaultBlockState());
        assertSame(TerrainBlocksSpace.RUBBER_SILT.get(), overworld.getBlockState(bare).getBlock());
    }

    @Test
    void saplingsTakeRootOnlyOnTheGroundTheyMayStandOn() {
        Block sapling = FloraBlocksSpace.SAPLING_VINYL.get();
        BlockItem item = (BlockItem) sapling.asItem();
        BlockPos rubber = new BlockPos(0, 63, 0), stone = new BlockPos(8, 63, 0);
        overworld.setBlock(rubber, FloraBlocksSpace.RUBBER_GRASS.get().defaultBlockState(), 3);
        overworld.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        for (BlockPos ground : List.of(rubber, stone)) {
            // The click lands on the ground's top face, one block up, so the sapling would stand
            // on that ground.
            BlockPlaceContext context = new BlockPlaceContext(overworld, null, InteractionHand.MAIN_HAND, new ItemStack(item), new BlockHitResult(new Vec3(ground.getX(), ground.getY() + 1, ground.getZ()), Direction.UP, ground, false));
            // Only rubber grass accepts the sapling; stone refuses it.
            assertEquals(ground == rubber, item.canPlace(context, sapling.defaultBlockState()), ground.toString());
        }
    }
}
