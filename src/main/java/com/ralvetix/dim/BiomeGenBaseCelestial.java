/*
 * Keeps two lookups of celestial biomes. BY_KEY maps biome keys to suppliers that read each planet
 * class's static biome field. BY_ID is a 256-slot table that every constructor fills by numeric
 * id. Subclasses configure themselves through chaining setters for name, height, climate and rain,
 * and expose spawn lists through getters.
 */
package com.ralvetix.dim;

import com.ralvetix.dim.ike.BiomeGenIke;
import com.ralvetix.dim.moon.BiomeGenMoon;
import com.ralvetix.dim.thatmo.BiomeGenThatmo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.jspecify.annotations.Nullable;

/**
 * Biome defaults shared by the celestial dimensions, looked up by biome key or by numeric id.
 * {@link #RIVER} is {@code minecraft:river}.
 */
public abstract class BiomeGenBaseCelestial {

    /** Root height and height variation of a biome. */
    public record Height(float rootHeight, float variation) {}

    public static final Height HEIGHT_DEFAULT = new Height(0.1F, 0.2F);

    /** One row of a mob spawn table. */
    public record SpawnListEntry(
            Supplier<? extends EntityType<?>> type, int weight, int minGroupCount, int maxGroupCount) {}

    /**
     * Indexed directly by biomeID, so ids must be 0 to 255; any other id makes the constructor
     * throw ArrayIndexOutOfBoundsException. It must initialize before RIVER, declared below, whose
     * constructor writes into it.
     */
    private static final BiomeGenBaseCelestial[] BY_ID = new BiomeGenBaseCelestial[256];

    /**
     * Insertion-ordered, so buildDeclared reads the suppliers in declare order: mun, ike, thatmo.
     */
    private static final Map<ResourceKey<Biome>, Supplier<? extends BiomeGenBaseCelestial>> BY_KEY =
            new LinkedHashMap<>();

    private static void declare(String path, Supplier<? extends BiomeGenBaseCelestial> biome) {
        BY_KEY.put(ResourceKey.create(
                Registries.BIOME,
                Identifier.fromNamespaceAndPath("ralvetix", path)), biome);
    }

    static {
        declare("mun", () -> BiomeGenMoon.biome);
        declare("ike", () -> BiomeGenIke.biome);
        declare("thatmo", () -> BiomeGenThatmo.biome);
    }

    /** Resolves a declared celestial biome by its key; throws for any other key. */
    public static BiomeGenBaseCelestial get(ResourceKey<Biome> key) {
        // Only declared keys are in BY_KEY; RIVER holds id 7 in BY_ID but has no entry here, so
        // get with its key throws.
        Supplier<? extends BiomeGenBaseCelestial> biome = BY_KEY.get(key);
        if (biome == null) {
            throw new IllegalStateException(key.identifier() + " is no celestial biome");
        }
        // Reading the planet class's static field on first use runs that class's static
        // initialization, so a key lookup can trigger it.
        return biome.get();
    }

    /** Builds every declared biome. */
    public static void buildDeclared() {
        // The results are discarded; only reading each static field matters, since getBiome by id
        // finds only instances whose constructors have run.
        BY_KEY.values().forEach(Supplier::get);
    }

    /** Looks a biome up by its numeric id; throws when no biome has it. */
    public static BiomeGenBaseCelestial getBiome(int id) {
        BiomeGenBaseCelestial biome = getBiomeOrNull(id);
        if (biome == null) {
            throw new IllegalStateException("no celestial biome has id " + id);
        }
        return biome;
    }

    /** Lenient lookup: null when the id is out of range or unused. */
    public static @Nullable BiomeGenBaseCelestial getBiomeOrNull(int id) {
        // Checks both ends, so -1 or 256 give null instead of an exception.
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
    }

    public final ResourceKey<Biome> key;

    public final int biomeID;

    public String biomeName;

    public Block topBlock = Blocks.GRASS_BLOCK;

    public Block fillerBlock = Blocks.DIRT;

    public float rootHeight = HEIGHT_DEFAULT.rootHeight();

    public float heightVariation = HEIGHT_DEFAULT.variation();

    public float temperature = 0.5F;
    public float rainfall = 0.5F;
    public int waterColorMultiplier = 16777215;

    protected boolean enableRain = true;
    protected final List<SpawnListEntry> creatures = new ArrayList<>();
    protected final List<SpawnListEntry> monsters = new ArrayList<>();
    protected final List<SpawnListEntry> waterCreatures = new ArrayList<>();
    protected final List<SpawnListEntry> caveCreatures = new ArrayList<>();

    protected BiomeGenBaseCelestial(Identifier id, int biomeID) {
        this.key = ResourceKey.create(Registries.BIOME, id);
        this.biomeID = biomeID;
        // Registration-time id check: no two biomes may share an id.
        synchronized (BY_ID) {
            // Check and store share one lock on BY_ID, so two constructors racing for the same id
            // cannot both pass the null check.
            if (BY_ID[biomeID] != null) {
                throw new IllegalStateException(
                        id + " takes biome id " + biomeID + " from " + BY_ID[biomeID].key.identifier());
            }
            // The instance enters BY_ID from inside its constructor, before any subclass
            // constructor body or chained setter has run.
            BY_ID[biomeID] = this;
        }
    }

    protected BiomeGenBaseCelestial setBiomeName(String biomeName) {
        this.biomeName = biomeName;
        return this;
    }

    public boolean canRain() {
        return enableRain;
    }

    /**
     * Returns the list itself, not a copy, so entries a caller adds become part of this biome's
     * table.
     */
    public List<SpawnListEntry> creatures() {
        return creatures;
    }

    public List<SpawnListEntry> monsters() {
        return monsters;
    }

    public List<SpawnListEntry> waterCreatures() {
        return waterCreatures;
    }

    public List<SpawnListEntry> caveCreatures() {
        return caveCreatures;
    }

    protected BiomeGenBaseCelestial setDisableRain() {
        this.enableRain = false;
        return this;
    }

    /**
     * A fixed 0.1F for every biome that does not override it.
     */
    public float getSpawningChance() {
        return 0.1F;
    }

    protected BiomeGenBaseCelestial setTemperatureRainfall(float temp, float rain) {
        this.temperature = temp;
        this.rainfall = rain;
        return this;
    }

    /**
     * Copies both parts into the fields: the defaults are 0.1 and 0.2 from HEIGHT_DEFAULT, and
     * RIVER sets -0.5 and 0.0.
     */
    protected BiomeGenBaseCelestial setHeight(Height height) {
        this.rootHeight = height.rootHeight();
        this.heightVariation = height.variation();
        return this;
    }

    // The vanilla river biome.
    public static final BiomeGenBaseCelestial RIVER = new BiomeGenBaseCelestial(
            Identifier.withDefaultNamespace("river"),
            7) {
    }
            .setBiomeName("River")
            .setHeight(new Height(-0.5F, 0.0F));
}
