/*
 * Registers this mod's mob types, one spawn egg per mob, their attribute suppliers and their spawn
 * placement rules. Every mob goes through the two-argument mob helper, which adds a tracking range
 * of 5 and an update interval of 3 and builds the type under a ralvetix key named after the
 * registration name; the size-only overload first wraps its arguments into a builder supplier. The
 * static block comes after the field initializers in the text, so every handle it passes to
 * Registrar is already assigned. Each egg's item name is the handle's id path plus "_spawn_egg".
 */
package com.ralvetix.entity;

import com.hbm.items.special.SpawnEggItem;
import com.hbm.registration.Reg;
import com.hbm.registration.Registrar;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.TerrainBlocksSpace;
import com.ralvetix.data.SpaceData;
import com.ralvetix.dim.moon.BiomeGenMoon;
import com.ralvetix.entity.mob.CreeperFleshEntity;
import com.ralvetix.entity.mob.DepthSquidEntity;
import com.ralvetix.entity.mob.FishEntity;
import com.ralvetix.entity.mob.MoonCowEntity;
import com.ralvetix.entity.mob.ScrapFishEntity;
import com.ralvetix.entity.mob.ScutterfishEntity;
import com.ralvetix.entity.mob.ScuttlecrabEntity;
import com.ralvetix.entity.mob.SifterEelEntity;
import com.ralvetix.entity.mob.TankbotEntity;
import com.ralvetix.entity.mob.WarBehemothEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.cow.AbstractCow;
import net.minecraft.world.entity.animal.squid.Squid;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public final class MobEntitiesSpace {

    /**
     * War behemoth, tankbot and sifter eel pass full builder suppliers so they can add noLootTable
     * or fireImmune; the five-argument overload sets only category and size.
     */
    public static final Reg.EntityHandle<WarBehemothEntity> WAR_BEHEMOTH = mob("entity_war_behemoth",
            () -> EntityType.Builder.of(WarBehemothEntity::new, MobCategory.MONSTER).sized(1.75f, 6.35f).noLootTable());
    public static final Reg.EntityHandle<TankbotEntity> TANKBOT = mob("entity_tankbot",
            () -> EntityType.Builder.of(TankbotEntity::new, MobCategory.MONSTER).sized(2.45f, 3.25f).fireImmune().noLootTable());
    public static final Reg.EntityHandle<CreeperFleshEntity> CREEPER_FLESH = mob("entity_mob_flesh_creeper",
            CreeperFleshEntity::new, MobCategory.MONSTER, 0.6f, 1.7f);
    public static final Reg.EntityHandle<MoonCowEntity> MOON_COW = mob("entity_moon_cow",
            MoonCowEntity::new, MobCategory.CREATURE, 0.9f, 1.3f);
    public static final Reg.EntityHandle<ScutterfishEntity> SCUTTERFISH = mob("entity_scutterfish",
            ScutterfishEntity::new, MobCategory.WATER_CREATURE, 2f, 2f);
    public static final Reg.EntityHandle<ScuttlecrabEntity> SCUTTLECRAB = mob("entity_scuttlecrab",
            ScuttlecrabEntity::new, MobCategory.WATER_CREATURE, 0.6f, 1.8f);
    public static final Reg.EntityHandle<DepthSquidEntity> DEPTH_SQUID = mob("entity_depthsquid",
            DepthSquidEntity::new, MobCategory.WATER_CREATURE, 0.95f, 0.95f);
    public static final Reg.EntityHandle<ScrapFishEntity> SCRAP_FISH = mob("entity_scrapfish",
            ScrapFishEntity::new, MobCategory.WATER_CREATURE, 2f, 2f);
    public static final Reg.EntityHandle<SifterEelEntity> SIFTER_EEL = mob("entity_siftereel",
            () -> EntityType.Builder.of(SifterEelEntity::new, MobCategory.WATER_CREATURE).sized(2f, 2f).noLootTable());

    /**
     * One egg per mob handle above; each egg's entity data points at that mob's type.
     */
    public static final List<Reg.Handle<SpawnEggItem>> EGGS = List.of(
            egg(WAR_BEHEMOTH, 0x204131, 0x75CE00),
            egg(TANKBOT, 0x204131, 0x75CE00),
            egg(CREEPER_FLESH, 0xFF0000, 0xD65337),
            egg(MOON_COW, 0xECD376, 0x262A44),
            egg(SCUTTERFISH, 0xC8C9CD, 0x858894),
            egg(SCUTTLECRAB, 0xF17951, 0xEDDABB),
            egg(DEPTH_SQUID, 0x00B4DF, 0x016085),
            egg(SCRAP_FISH, 0xDF9835, 0x510E13),
            egg(SIFTER_EEL, 0x5B963E, 0xC0B286)
    );

    private MobEntitiesSpace() {}

    /**
     * Captures the factory, category and size in a supplier, so the builder is created only when
     * the registrar calls it.
     */
    private static <T extends Mob> Reg.EntityHandle<T> mob(final String name, final EntityType.EntityFactory<T> factory, final MobCategory category, final float width, final float height) {
        return mob(name, () -> EntityType.Builder.of(factory, category).sized(width, height));
    }

    /**
     * Each call takes a fresh builder from the supplier and then applies the shared tracking and
     * update settings. Name serves as both registration name and key path, so the two always
     * match.
     */
    private static <T extends Mob> Reg.EntityHandle<T> mob(final String name, final Supplier<EntityType.Builder<T>> builder) {
        return RalveTix.REG.entity(name, () -> builder.get()
                .clientTrackingRange(5)
                .updateInterval(3)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("ralvetix", name))));
    }

    static {
        // Several mobs reuse shared attribute factories: the flesh creeper uses Creeper's, the
        // moon cow uses AbstractCow's, the depth squid uses Squid's, and three water mobs share
        // FishEntity's.
        Registrar.registerLivingAttributes(WAR_BEHEMOTH, WarBehemothEntity::createAttributes);
        Registrar.registerLivingAttributes(TANKBOT, TankbotEntity::createAttributes);
        Registrar.registerLivingAttributes(CREEPER_FLESH, Creeper::createAttributes);
        Registrar.registerLivingAttributes(MOON_COW, AbstractCow::createAttributes);
        Registrar.registerLivingAttributes(SCUTTERFISH, FishEntity::createAttributes);
        Registrar.registerLivingAttributes(SCUTTLECRAB, ScuttlecrabEntity::createAttributes);
        Registrar.registerLivingAttributes(DEPTH_SQUID, Squid::createAttributes);
        Registrar.registerLivingAttributes(SCRAP_FISH, FishEntity::createAttributes);
        Registrar.registerLivingAttributes(SIFTER_EEL, FishEntity::createAttributes);

        // Land mobs spawn on the ground at the highest motion-blocking non-leaf block and get
        // their own predicates; water mobs go through inWater.
        Registrar.registerSpawnPlacement(WAR_BEHEMOTH, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, MobEntitiesSpace::warMachineSpawns);
        Registrar.registerSpawnPlacement(TANKBOT, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, MobEntitiesSpace::warMachineSpawns);
        Registrar.registerSpawnPlacement(CREEPER_FLESH, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, MobEntitiesSpace::fleshCreeperSpawns);
        Registrar.registerSpawnPlacement(MOON_COW, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, MobEntitiesSpace::moonCowSpawns);
        inWater(SCUTTERFISH);
        inWater(SCUTTLECRAB);
        inWater(DEPTH_SQUID);
        inWater(SCRAP_FISH);
        inWater(SIFTER_EEL);
    }

    /**
     * This predicate accepts every position, so within this registration only the IN_WATER
     * placement type limits where these mobs appear.
     */
    private static <T extends Mob> void inWater(final Reg.EntityHandle<T> type) {
        Registrar.registerSpawnPlacement(type, SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (mobType, level, reason, pos, random) -> true);
    }

    /**
     * Chunk-generation spawns skip the monster rules entirely; any other reason must pass
     * Monster.checkMonsterSpawnRules.
     */
    private static <T extends Monster> boolean warMachineSpawns(EntityType<T> mobType, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return reason == EntitySpawnReason.CHUNK_GENERATION || Monster.checkMonsterSpawnRules(mobType, level, reason, pos, random);
    }

    /**
     * Natural spawns also need a tumor block directly below, while other reasons skip that block
     * check; every reason must still pass the monster rules. For example, NATURAL over stone
     * fails, and CHUNK_GENERATION over stone goes on to the monster check.
     */
    private static boolean fleshCreeperSpawns(EntityType<CreeperFleshEntity> mobType, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return (reason != EntitySpawnReason.NATURAL || level.getBlockState(pos.below()).is(TerrainBlocksSpace.TUMOR.get()))
                && Monster.checkMonsterSpawnRules(mobType, level, reason, pos, random);
    }

    /**
     * With the moon-cow setting off, cows are refused in the moon biome for every spawn reason.
     * Elsewhere, or with the setting on, chunk generation passes outright and other reasons use
     * the vanilla animal rules.
     */
    private static boolean moonCowSpawns(EntityType<MoonCowEntity> mobType, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        if (!SpaceData.ENABLE_MUN_COWS.get() && level.getBiome(pos).is(BiomeGenMoon.biome.key)) {
            return false;
        }
        return reason == EntitySpawnReason.CHUNK_GENERATION || Animal.checkAnimalSpawnRules(mobType, level, reason, pos, random);
    }

    /**
     * Entity data is a delayed component, so type.get() runs when the component is resolved, not
     * when this handle is created; the empty tag adds no extra entity fields.
     */
    private static Reg.Handle<SpawnEggItem> egg(final Reg.EntityHandle<?> type, final int color1, final int color2) {
        return RalveTix.REG.item(type.id().getPath() + "_spawn_egg", SpawnEggItem::new, () -> new Item.Properties()
                .delayedComponent(DataComponents.ENTITY_DATA, context -> TypedEntityData.of(type.get(), new CompoundTag()))
        );
    }
}
