/*
 * Exercises the space mobs, and the items that act on them, on a live test server. Each test
 * spawns its own entities, ticks the server and then checks health, targets, removal or blocks.
 * Players are joined through the player list at set positions so that mobs can see and reach them.
 * Damage comes from the level's sources or from a hand-built generic source, and a fixed random
 * source pins down rolls. Data-pack tests open a second server on a temporary folder. Several
 * loops tick until something changes, with a cap, so a failing check ends instead of hanging.
 */
package com.ralvetix.world;

import static com.ralvetix.TestHost.PLAYER;
import static org.junit.jupiter.api.Assertions.*;

import com.hbm.handler.ArmorModHandler;
import com.hbm.items.ModItems;
import com.hbm.registration.Registrar;
import com.ralvetix.TestHost;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.blocks.ore.CelestialOre;
import com.ralvetix.dim.CelestialTeleporter;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.entity.MobEntitiesSpace;
import com.ralvetix.entity.MobsSpace;
import com.ralvetix.handler.SpaceItemEvents;
import com.ralvetix.items.FoodItemsSpace;
import com.ralvetix.entity.logic.AntimatterBlastEntity;
import com.ralvetix.entity.mob.BFAngelEntity;
import com.ralvetix.entity.mob.DepthSquidEntity;
import com.ralvetix.entity.mob.MoonCowEntity;
import com.ralvetix.entity.mob.CreeperFleshEntity;
import com.ralvetix.entity.mob.ScutterfishEntity;
import com.ralvetix.entity.mob.ScuttlecrabEntity;
import com.ralvetix.entity.mob.TankbotEntity;
import com.ralvetix.entity.mob.WarBehemothEntity;
import com.ralvetix.entity.mob.siege.SiegeCraftEntity;
import com.ralvetix.entity.mob.siege.SiegeTier;
import com.ralvetix.entity.mob.siege.SiegeUFOEntity;
import com.ralvetix.items.armor.ArmorModsSpace;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The space mobs as the start registers them: siege tiers, the siege craft's strike, the tankbot's plating, the behemoth's gun, the angel's beam, rockets, boss bar and hurt cooldown, the flesh creeper's blast. */
class MobsTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = server.overworld();

    /**
     * The position is set before placeNewPlayer so the player joins where the test wants it, which
     * the range and line-of-sight tests rely on.
     */
    private ServerPlayer join(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        player.setPos(x, y, z);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    private static DamageSource generic() {
        // This is a damage source of the default generic type with no attacker, for hits that
        // should meet only a mob's general damage rules.
        return new DamageSource(new Holder.Reference<>(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("generic")), new DamageType("generic")));
    }

    private static RandomSource rolling(int value) {
        // nextInt ignores its bound and always returns the given value, which fixes any roll made
        // through it.
        return new RandomSource(0L) {
            @Override
            public int nextInt(int bound) { return value; }
        };
    }

    @Test
    @SuppressWarnings("unchecked")
    void munCowsSpawnOnTheMunUnlessTheWorldsDataPackTurnsThemOff(@TempDir Path dir) throws Exception {
        // the rule the add-on registers for the host's spawner
        Registrar.SpawnRule<MoonCowEntity> rule = (Registrar.SpawnRule<MoonCowEntity>) Registrar.SPAWN_PLACEMENTS.stream()
                .filter(p -> p[0] == MobEntitiesSpace.MOON_COW).findFirst().orElseThrow()[3];
        BlockPos pos = new BlockPos(0, 64, 0);
        // spawns come on generated ground
        server.getLevel(SpaceDimensions.MUN).getChunkSource().getChunk(0, 0, ChunkStatus.SURFACE, true);
        // The rule is checked for the Mun level at 0, 64, 0 with the same seed on both servers, so
        // only the data pack differs.
        assertTrue(rule.test(MobEntitiesSpace.MOON_COW.get(), server.getLevel(SpaceDimensions.MUN), EntitySpawnReason.CHUNK_GENERATION, pos, RandomSource.create(1L)));
        // Setting enable_mun_cows to false in the pack's mobs config turns the rule off on a
        // server opened from that folder.
        TestHost.dataPack(dir, "ralvetix/ralvetix/space_config/mobs.json", "{\"enable_mun_cows\": false}");
        MinecraftServer packed = TestHost.serverIn(dir);
        assertFalse(rule.test(MobEntitiesSpace.MOON_COW.get(), packed.getLevel(SpaceDimensions.MUN), EntitySpawnReason.CHUNK_GENERATION, pos, RandomSource.create(1L)));
    }

    @Test
    void siegeTiersRollAndArmour() {
        // A roll of 1 gives clay and a roll of 0 gives DNT, so roll picks the tier from nextInt.
        // An id with no tier, such as 99, falls back to clay.
        assertSame(SiegeTier.CLAY, SiegeTier.roll(rolling(1)));
        assertSame(SiegeTier.DNT, SiegeTier.roll(rolling(0)));
        assertSame(SiegeTier.CLAY, SiegeTier.byId(99));
        // armour gives what gets through a hit: for gold, 20 becomes 11.25 and 3 becomes 0. The
        // craft test below sees the same 11.25.
        assertEquals(11.25F, SiegeTier.GOLD.armour(20F));
        assertEquals(0F, SiegeTier.GOLD.armour(3F));
        // a mob set to clay keeps clay and its wounds through its first tick
        SiegeUFOEntity ufo = MobsSpace.SIEGE_UFO.get().create(level, EntitySpawnReason.COMMAND);
        level.addFreshEntity(ufo);
        ufo.setTier(SiegeTier.CLAY);
        ufo.hurtServer(level, generic(), 5F);
        // Health is read after the hit so the tick can be checked against it.
        float wounded = ufo.getHealth();
        server.tickServer();
        assertEquals(List.of(SiegeTier.CLAY, wounded), List.of(ufo.getTier(), ufo.getHealth()));
    }

    @Test
    void siegeCraftStrikesWhereItLockedOnAfterTheBeam() {
        SiegeCraftEntity craft = MobsSpace.SIEGE_CRAFT.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        ScuttlecrabEntity crab = MobEntitiesSpace.SCUTTLECRAB.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        craft.setPos(0, 80, 0);
        crab.setPos(0, 64, 0);
        level.addFreshEntity(craft);
        level.addFreshEntity(crab);
        craft.setTier(SiegeTier.GOLD);
        // Setting the gold tier gives the craft ten times the tier's health.
        assertEquals(SiegeTier.GOLD.health * 10, craft.getHealth());
        craft.setTarget(crab);
        // For BEAM_TICKS ticks the beam is on and the crab, 16 blocks below, keeps its 12 health.
        // The strike lands on the tick after the beam ends.
        for (int i = 0; i < SiegeCraftEntity.BEAM_TICKS; i++) server.tickServer();
        assertTrue(craft.getBeam());
        assertEquals(12F, crab.getHealth());
        server.tickServer();
        assertFalse(craft.getBeam());
        // The strike takes exactly the tier's damage from the crab.
        assertEquals(12F - SiegeTier.GOLD.damage, crab.getHealth(), 1e-4);

        craft.hurtServer(level, generic(), 20F);
        // A hit of 20 on the gold craft takes 11.25, the value gold's armour gives for 20.
        assertEquals(SiegeTier.GOLD.health * 10 - 11.25F, craft.getHealth(), 1e-4);
    }

    @Test
    void tankbotPlatingShrugsOffFireAndSoftensBigHits() {
        TankbotEntity bot = MobEntitiesSpace.TANKBOT.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        level.addFreshEntity(bot);
        bot.hurtServer(level, level.damageSources().inFire(), 30F);
        // Health stands at 180 after the fire hit. From there an explosion of 40 takes 20, and a
        // generic 100 takes 62.5.
        assertEquals(180F, bot.getHealth());
        bot.hurtServer(level, level.damageSources().explosion(null, null), 40F);
        assertEquals(160F, bot.getHealth());
        bot.hurtServer(level, generic(), 100F);
        assertEquals(160F - 62.5F, bot.getHealth());
    }

    @Test
    void anEggUsedOnTheGroundBringsItsMobThereAndIsUsedUp() {
        ServerPlayer player = join(60, 64, 0);
        // Entry 5 of EGGS brings a scuttlecrab, as the crab found below shows. The stack holds 2
        // so the test can see exactly one used up.
        ItemStack eggs = new ItemStack(MobEntitiesSpace.EGGS.get(5).get(), 2);
        player.getInventory().setItem(0, eggs);
        // Clicking the top face of the block at 60, 63, 0 puts the crab at 60.5, 64, 0.5, centred
        // on the block above.
        eggs.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, new BlockPos(60, 63, 0), false)));
        List<ScuttlecrabEntity> crabs = level.getEntitiesOfClass(ScuttlecrabEntity.class, new AABB(59, 63, -1, 62, 66, 2));
        assertEquals(List.of(1, new Vec3(60.5, 64, 0.5), 1), List.of(crabs.size(), crabs.get(0).position(), eggs.getCount()));
    }

    @Test
    void aV1WearersKillHealsHimAndAVillagerHeKillsLeavesFlesh() {
        ServerPlayer player = join(120, 64, 0);
        ItemStack plate = new ItemStack(ModItems.PUDDING.get());
        // The pudding is made chest-equippable so it can be worn and carry the V1 mod.
        plate.set(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.CHEST).build());
        player.setItemSlot(EquipmentSlot.CHEST, plate);
        ArmorModHandler.applyMod(plate, new ItemStack(ArmorModsSpace.V1.get()));
        // Starting at 10 health leaves room to see the heal, which is a quarter of the crab's max
        // health.
        player.setHealth(10);
        ScuttlecrabEntity crab = MobEntitiesSpace.SCUTTLECRAB.get().create(level, EntitySpawnReason.COMMAND);
        crab.setPos(125, 64, 0);
        level.addFreshEntity(crab);
        DamageSource hit = level.damageSources().playerAttack(player);
        crab.hurtServer(level, hit, 100F);
        ArmorModsSpace.onDeath(crab, hit); // as the mixin does in die
        assertEquals(10F + crab.getMaxHealth() / 4, player.getHealth());

        @SuppressWarnings("unchecked")
        PathfinderMob villager = new PathfinderMob((EntityType<? extends PathfinderMob>) (EntityType<?>) EntityType.VILLAGER, level) {};
        villager.setPos(121, 64, 0);
        level.addFreshEntity(villager);
        // Exactly one flesh block item must then lie within two blocks of the villager.
        SpaceItemEvents.killedByPlayer(villager); // as the mixin does in the base mod's kill handling
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(119, 62, -2, 123, 67, 2), e -> e.getItem().is(AtmosphereBlocksSpace.FLESH_BLOCK.get().asItem())).size());
    }

    @Test
    void theButterSwordBlowsUpASquidItHits() {
        ServerPlayer player = join(80, 64, 0);
        player.getInventory().setItem(0, new ItemStack(FoodItemsSpace.BUTTER_SWORD.get()));
        DepthSquidEntity squid = MobEntitiesSpace.DEPTH_SQUID.get().create(level, EntitySpawnReason.COMMAND);
        squid.setPos(81, 64, 0);
        level.addFreshEntity(squid);
        // A stone block just past the squid shows the blast: it must be air after the hit.
        level.setBlock(new BlockPos(82, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        player.attack(squid);
        assertTrue(level.getBlockState(new BlockPos(82, 64, 0)).isAir());
    }

    @Test
    void aFleshCreeperBesideAPlayerSwellsAndBlowsItsGroundIntoTumour() {
        // A 7 by 7 stone floor under the creeper gives its blast ground to turn into tumour.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) level.setBlock(new BlockPos(40 + x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        join(42, 64, 0);
        CreeperFleshEntity creeper = MobEntitiesSpace.CREEPER_FLESH.get().create(level, EntitySpawnReason.COMMAND);
        creeper.setPos(40, 64, 0);
        level.addFreshEntity(creeper);
        // The player two blocks away sets the creeper swelling at once. It is still there after 29
        // ticks and gone on the 30th.
        for (int t = 0; t < 29; t++) server.tickServer();
        assertFalse(creeper.isRemoved());
        server.tickServer();
        assertTrue(creeper.isRemoved());
        int tumour = 0;
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) if (level.getBlockState(new BlockPos(40 + x, 63, z)).is(TerrainBlocksSpace.TUMOR.get())) tumour++;
        assertTrue(tumour > 0);
    }

    @Test
    void theBehemothsRoundsAndTheTankbotsShellsHurtAPlayerTwelveBlocksAway() {
        ServerPlayer player = join(0, 64, 0);
        WarBehemothEntity behemoth = MobEntitiesSpace.WAR_BEHEMOTH.get().create(level, EntitySpawnReason.COMMAND);
        behemoth.setPos(0, 64, 12);
        level.setBlock(new BlockPos(0, 63, 12), Blocks.STONE.defaultBlockState(), 3); // it stands on the ground; its gun fires over it
        level.addFreshEntity(behemoth);
        // Ticking stops at the first hurt, capped at 60, so exactly one 12-point round is counted.
        for (int t = 0; t < 60 && player.getHealth() == player.getMaxHealth(); t++) server.tickServer();
        assertEquals(player.getMaxHealth() - 12F, player.getHealth());
        assertSame(behemoth, player.getLastHurtByMob());
        // the tankbot's shells burst by the target and hurt it
        level.removeEntity(behemoth);
        TankbotEntity tankbot = MobEntitiesSpace.TANKBOT.get().create(level, EntitySpawnReason.COMMAND);
        tankbot.setPos(0, 64, -12);
        level.addFreshEntity(tankbot);
        float before = player.getHealth();
        // The loop stops at the first drop in health; only who hurt the player is checked, not by
        // how much.
        for (int t = 0; t < 60 && player.getHealth() == before; t++) server.tickServer();
        assertSame(tankbot, player.getLastHurtByMob());
    }

    @Test
    void theBehemothAimsAtWhatItSeesLeavesCreativePlayersAloneDropsTheDeadAndKeepsAPlayerOverAnAttacker() {
        WarBehemothEntity behemoth = MobEntitiesSpace.WAR_BEHEMOTH.get().create(level, EntitySpawnReason.COMMAND);
        behemoth.setPos(0, 64, 0);
        level.addFreshEntity(behemoth);
        // A stone wall 5 wide and 9 high at z -6 stands between the behemoth and both the player
        // at z -12 and the hidden crab at z -14.
        for (int x = -2; x <= 2; x++) for (int y = 64; y <= 72; y++) level.setBlock(new BlockPos(x, y, -6), Blocks.STONE.defaultBlockState(), 3);
        join(0, 64, -12); // behind the wall
        ServerPlayer creative = join(12, 64, 0);
        // Instabuild and invulnerable make this player creative, and it is in open sight at 12, 0.
        creative.getAbilities().instabuild = creative.getAbilities().invulnerable = true;
        ScuttlecrabEntity seen = MobEntitiesSpace.SCUTTLECRAB.get().create(level, EntitySpawnReason.COMMAND), hidden = MobEntitiesSpace.SCUTTLECRAB.get().create(level, EntitySpawnReason.COMMAND);
        seen.setPos(-12, 64, 0);
        hidden.setPos(0, 64, -14);
        level.addFreshEntity(seen);
        level.addFreshEntity(hidden);
        server.tickServer();
        // After one tick the seen crab is the target, not the creative player and not anything
        // behind the wall.
        assertSame(seen, behemoth.getTarget());
        // Killing the seen crab and joining a visible player 20 blocks south forces a new choice;
        // two ticks are allowed for it.
        seen.hurtServer(level, generic(), 100F);
        ServerPlayer player = join(0, 64, 20);
        server.tickServer();
        server.tickServer();
        assertSame(player, behemoth.getTarget());
        // Even when hurt by the hidden crab, the behemoth keeps the player as its target.
        behemoth.hurtServer(level, level.damageSources().mobAttack(hidden), 1F);
        server.tickServer();
        assertSame(player, behemoth.getTarget());
    }

    @Test
    void aScutterfishInWaterSwimsOffAtItsInWaterSpeed() {
        // A 7 by 7 by 7 cube of water around 100, 64, 0 keeps the fish submerged wherever it
        // turns.
        for (int x = -3; x <= 3; x++) for (int y = -3; y <= 3; y++) for (int z = -3; z <= 3; z++) level.setBlock(new BlockPos(100 + x, 64 + y, z), Blocks.WATER.defaultBlockState(), 3);
        ScutterfishEntity fish = MobEntitiesSpace.SCUTTERFISH.get().create(level, EntitySpawnReason.COMMAND);
        fish.setPos(100.5, 64, 0.5);
        level.addFreshEntity(fish);
        // Ticking stops when the fish first moves forward, capped at 400. Its forward input must
        // then be 1.5 times 0.02.
        for (int t = 0; t < 400 && fish.zza == 0; t++) server.tickServer();
        assertEquals(1.5F * 0.02F, fish.zza, 1e-6);
    }

    @Test
    void theAngelsBarShowsToPlayersInRangeAndItsBeamHurtsThem() throws ReflectiveOperationException {
        BFAngelEntity angel = MobsSpace.BF_ANGEL.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        angel.setPos(0, 80, 0);
        level.addFreshEntity(angel);
        ServerPlayer player = join(20, 64, 0);
        // The boss bar is private, so it is read by reflection. The set of players it shows is
        // kept as one reference, which the later checks read after each change.
        Field bar = BFAngelEntity.class.getDeclaredField("bossEvent");
        bar.setAccessible(true);
        Set<ServerPlayer> shown = ((ServerBossEvent) bar.get(angel)).getPlayers();
        server.tickServer();
        // One tick adds the player 20 blocks away to the bar.
        assertEquals(Set.of(player), shown);
        for (int t = 0; t < 100 && player.getHealth() == player.getMaxHealth(); t++) server.tickServer();
        // The beam's first hit takes exactly 8.
        assertEquals(player.getMaxHealth() - 8F, player.getHealth());
        assertSame(angel, player.getLastHurtByMob());
        // out of range, then back, then gone to the Mun
        player.setPos(200, 64, 0);
        // At 200 blocks the player leaves the bar on the next tick, and is added again once back
        // at 20.
        server.tickServer();
        assertEquals(Set.of(), shown);
        player.setPos(20, 64, 0);
        server.tickServer();
        assertEquals(Set.of(player), shown);
        CelestialTeleporter.teleport(player, SpaceDimensions.MUN, 0, 64, 0, false);
        // The teleport alone removes the player from the bar, with no tick needed.
        assertEquals(Set.of(), shown);
    }

    @Test
    void theAngelsRocketsHitAPlayer() {
        BFAngelEntity angel = MobsSpace.BF_ANGEL.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        angel.setPos(0, 64, 0);
        level.addFreshEntity(angel);
        // the beam's 200 ticks come first, then 100 of rockets; a player come as they start is found by the next scan, and a rocket reaches it before any strike lands
        for (int t = 0; t < 190; t++) server.tickServer();
        ServerPlayer player = join(33, 64, 0);
        // The first hurt must be a single rocket's 0.5.
        for (int t = 0; t < 100 && player.getHealth() == player.getMaxHealth(); t++) server.tickServer();
        assertEquals(player.getMaxHealth() - 0.5F, player.getHealth());
    }

    @Test
    void angelShrugsOffFireAndIgnoresHitsForFiveTicksAfterOneLands() {
        BFAngelEntity angel = MobsSpace.BF_ANGEL.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        level.addFreshEntity(angel);
        // Fire does no harm. The first generic hit lands, a second one straight away is refused,
        // and after 5 ticks a hit lands again.
        assertFalse(angel.hurtServer(level, level.damageSources().inFire(), 100F));
        assertTrue(angel.hurtServer(level, generic(), 100F));
        assertFalse(angel.hurtServer(level, generic(), 100F));
        for (int i = 0; i < 5; i++) server.tickServer();
        assertTrue(angel.hurtServer(level, generic(), 100F));
        // Two landed hits of 100 leave 9,800, so the angel started at 10,000.
        assertEquals(9_800F, angel.getHealth());
    }

    @Test
    void antimatterBlastKillsWhatItsDoseReachesThroughCover() {
        ScuttlecrabEntity[] crabs = new ScuttlecrabEntity[3];
        // Two crabs stand on open ground at x 60 and 80, and the third at 0, 30 sits behind the
        // ore.
        int[] x = { 60, 80, 0 };
        for (int i = 0; i < 3; i++) {
            crabs[i] = MobEntitiesSpace.SCUTTLECRAB.get().create(level, EntitySpawnReason.MOB_SUMMONED);
            crabs[i].setPos(x[i], 64, i == 2 ? 30 : 0);
            level.addFreshEntity(crabs[i]);
        }
        // Six of resistance between the blast and the crab at 30 cut its 2,200 rads to 370.
        for (int y = 64; y < 66; y++) level.setBlock(new BlockPos(0, y, 15), CelestialOre.URANIUM.state(SolarSystem.Body.DUNA), 3);
        // A blast of 50 at the origin must kill the crab at 60 and spare the one at 80. The
        // covered crab survives on its reduced dose.
        AntimatterBlastEntity.spawn(level, 0, 64, 0, 50);
        // A single tick is enough for the blast to act.
        server.tickServer();
        assertFalse(crabs[0].isAlive());
        assertTrue(crabs[1].isAlive());
        assertTrue(crabs[2].isAlive());
    }
}
