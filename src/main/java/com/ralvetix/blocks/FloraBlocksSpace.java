/*
 * Sets up the flora blocks and their items by calling RalveTix.REG.blockItem while the class is
 * being initialized. It keeps the returned handles in static fields, and in arrays indexed by enum
 * ordinal. Small helper factories supply shared property presets, soil predicates and atmosphere
 * predicates, and the block constructors receive these. Static initializers run in text order, so
 * any handle declared further down is reached only through a supplier or method reference that is
 * called later. The static blocks then place the items into creative tabs, either through Fabric
 * tab events or after named anchor entries.
 */
package com.ralvetix.blocks;

import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.items.CreativeContents;
import com.hbm.registration.Reg;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.generic.RubberPlantBlock;
import com.ralvetix.blocks.generic.TallPlantWaterBlock;
import com.ralvetix.blocks.generic.WildFlowerBlock;
import com.ralvetix.client.model.CoralModel;
import com.ralvetix.client.model.KelpModel;
import com.ralvetix.dim.tekto.TTree;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.items.TerrainItemsSpace;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.grower.TreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Flora blocks: water plants, rubber plants, crops, trees and saplings.
 */
public final class FloraBlocksSpace {

    private static final String[] SPIKE_PARTS =
            {"cube", "cube.001", "cube.002", "cube.003", "cube.004", "cube.005"};

    /**
     * The ordinal of each constant is the index into LAYTHE_CORAL and LAYTHE_CORAL_BLOCK, so
     * reordering the constants moves which handle sits at which index.
     */
    public enum Coral {
        TUBE,
        BRAIN,
        BUBBLE,
        FIRE,
        HORN;

        /**
         * Locale.ROOT keeps the lower-casing independent of the default locale, so TUBE always
         * becomes "tube" and the registry path is "laythe_coral_tube".
         */
        public String id() {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    public static final Reg.Handle<TallPlantWaterBlock> PLANT_TALL_LAYTHE =
            RalveTix.REG.blockItem("plant_tall_laythe", TallPlantWaterBlock::new,
                    FloraBlocksSpace::waterPlant);

    public static final Reg.Handle<KelpBlock> LAYTHE_KELP =
            RalveTix.REG.blockItem("laythe_kelp", KelpBlock::new,
                    FloraBlocksSpace::waterPlant)
            .bakedBy(() -> new KelpModel.Family());

    /**
     * The light level is a constant for every state: seagrass gives 0, and glowgrass gives 15, the
     * brightest level.
     */
    public static final Reg.Handle<WaterPlantBlock> LAYTHE_SEAGRASS = waterGrass("laythe_seagrass", 0);
    public static final Reg.Handle<WaterPlantBlock> LAYTHE_GLOWGRASS = waterGrass("laythe_glowgrass", 15);

    /**
     * The array is sized by the number of Coral constants and filled by the static block below,
     * one coral plant per constant.
     */
    public static final Reg.Handle<CoralBlock>[] LAYTHE_CORAL = new Reg.Handle[Coral.values().length];
    static {
        for (Coral type : Coral.values()) {
            String blockPath = "block/laythe_coral." + type.id();
            LAYTHE_CORAL[type.ordinal()] = RalveTix.REG.blockItem("laythe_coral_" + type.id(),
                            CoralBlock::new, FloraBlocksSpace::waterPlant)
                    .bakedBy(() -> new CoralModel.Family());
        }
    }
    /**
     * Coral blocks are full blocks with their own properties instead of the waterPlant preset, and
     * a piston push destroys them.
     */
    public static final Reg.Handle<Block>[] LAYTHE_CORAL_BLOCK = new Reg.Handle[Coral.values().length];
    static {
        for (Coral type : Coral.values()) {
            LAYTHE_CORAL_BLOCK[type.ordinal()] = RalveTix.REG.blockItem("laythe_coral_block_" + type.id(),
                    Block::new, () -> BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
                            .strength(0.5f, 0.5f).sound(SoundType.GRASS)
                            .pushReaction(PushReaction.DESTROY));
        }
    }

    public enum RubberPlant {
        GRASS,
        FERN,
        SHRUB;
    }

    public static final Reg.Handle<RubberPlantBlock>[] RUBBER_PLANT = new Reg.Handle[RubberPlant.values().length];
    static {
        for (RubberPlant type : RubberPlant.values()) {
            String blockPath = "block/rubber_plant." + type.name().toLowerCase(Locale.ROOT);
            // Every variant gets rubberSoil as its soil test; for example, FERN registers
            // "rubber_plant_fern".
            RUBBER_PLANT[type.ordinal()] = RalveTix.REG.blockItem(
                            "rubber_plant_" + type.name().toLowerCase(Locale.ROOT),
                            args -> new RubberPlantBlock(args, FloraBlocksSpace::rubberSoil),
                            () -> BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
                                    .replaceable().noCollision().instabreak()
                                    .sound(SoundType.GRASS)
                                    .pushReaction(PushReaction.DESTROY));
        }
    }

    /**
     * The drop is a supplier, so TerrainItemsSpace.STRAWBERRY is read only when the flower asks
     * for it, not while this class loads.
     */
    public static final Reg.Handle<WildFlowerBlock> PLANT_FLOWER_STRAWBERRY =
            wildFlower("strawberry", 6, "ralvetix:strawberry",
                    () -> TerrainItemsSpace.STRAWBERRY.get());

    public static final Reg.Handle<WildFlowerBlock> PLANT_FLOWER_MINT =
            wildFlower("mint", 7, "ralvetix:mint_leaves",
                    () -> TerrainItemsSpace.MINT_LEAVES.get());

    /**
     * The strawberry, mint, coffee and tea crops share vanilla farmland, the breathesAir test and
     * hydration set to true; paraffin differs in all three.
     */
    public static final Reg.Handle<CropBlock> CROP_STRAWBERRY = crop("crop_strawberry",
            Blocks.FARMLAND::defaultBlockState, FloraBlocksSpace::breathesAir,
            "strawberry", () -> TerrainItemsSpace.STRAWBERRY.get(),
            true);

    public static final Reg.Handle<CropBlock> CROP_MINT = crop("crop_mint",
            Blocks.FARMLAND::defaultBlockState, FloraBlocksSpace::breathesAir,
            "mint", () -> TerrainItemsSpace.MINT_LEAVES.get(),
            true);

    /**
     * RUBBER_FARMLAND is declared further down, so reading it directly here would give null during
     * class initialization; the lambda delays the read until the crop asks for its soil.
     */
    public static final Reg.Handle<CropBlock> CROP_PARAFFIN = crop("crop_paraffin",
            () -> FloraBlocksSpace.RUBBER_FARMLAND.get().defaultBlockState(), FloraBlocksSpace::breathesTektoAir,
            "paraffin", () -> TerrainItemsSpace.PARAFFIN_SEEDS.get(),
            false);

    public static final Reg.Handle<CropBlock> CROP_COFFEE = crop("crop_coffee",
            Blocks.FARMLAND::defaultBlockState, FloraBlocksSpace::breathesAir,
            "coffee", () -> TerrainItemsSpace.BEAN_RAW.get(),
            true);

    public static final Reg.Handle<CropBlock> CROP_TEA = crop("crop_tea",
            Blocks.FARMLAND::defaultBlockState, FloraBlocksSpace::breathesAir,
            "tea", () -> TerrainItemsSpace.TEASEEDS.get(),
            true);

    static {
        // Each of these five crops is added to the vanilla natural blocks tab through its own
        // Fabric output listener.
        var treeGrassOutputList = List.of(CROP_STRAWBERRY, CROP_MINT, CROP_PARAFFIN, CROP_COFFEE, CROP_TEA);

        treeGrassOutputList.forEach(item -> {
            // The stack is built anew each time the tab output is filled, so item.get() runs only
            // after registration has assigned the block.
            Supplier<ItemStack> stack = () -> new ItemStack(item.get().asItem());
            CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.NATURAL_BLOCKS)
                    .register((FabricCreativeModeTabOutput output) -> {
                        output.accept(stack.get());
                    });
        });
    }

    /**
     * Two flavors of tree (and matching sapling).
     */
    public static final RegistryHandle<MapCodec<TTree>> TTREE = Registrar.registerFeature("ralvetix:ttree", TTree.CODEC);

    /**
     * Feature keys reuse the sapling paths, e.g. "ralvetix:sapling_vinyl".
     */
    public static final ResourceKey<Feature> VINYL_TREE = tree("sapling_vinyl");
    /**
     * Both keys must be created above the saplings, because sapling() reads them directly; if they
     * moved below, the saplings would receive null.
     */
    public static final ResourceKey<Feature> PVC_TREE = tree("sapling_pvc");

    /**
     * Each sapling's grower points at the feature key built from that sapling's own path.
     */
    public static final Reg.Handle<NTSaplingBlock> SAPLING_VINYL = sapling("sapling_vinyl", 0, VINYL_TREE);
    public static final Reg.Handle<NTSaplingBlock> SAPLING_PVC = sapling("sapling_pvc", 1, PVC_TREE);

    /**
     * Every log uses the same log() preset, so changing it affects all six log blocks.
     */
    public static final Reg.Handle<RotatedPillarBlock> PRIMED_LOG = log("primed_log", "primed_log");
    public static final Reg.Handle<RotatedPillarBlock> EU_LOG = log("eu_log", "eu_log");
    public static final Reg.Handle<RotatedPillarBlock> BF_LOG = log("bf_log", "bf_log");
    public static final Reg.Handle<RotatedPillarBlock> LATTICE_LOG = log("lattice_log", "rad_log");
    public static final Reg.Handle<RotatedPillarBlock> PVC_LOG = log("pvc_log", "pvc_log");

    /**
     * These leaves use the leaves() preset; PET_LEAVES below shares it.
     */
    public static final Reg.Handle<RubberLeavesBlock> RUBBER_LEAVES =
            leaves("rubber_leaves", "ralvetix:leaf_rubber", "ralvetix:sapling_pvc");

    /**
     * This grass is one of the three soils that rubberSoil accepts.
     */
    public static final Reg.Handle<RubberGrass> RUBBER_GRASS =
            RalveTix.REG.blockItem("rubber_grass", RubberGrass::new,
                    () -> BlockBehaviour.Properties.of().mapColor(MapColor.GRASS)
                            .strength(0.5f, 1.5f).sound(SoundType.GRASS));

    public enum RubberTall {
        CACT,
        BUSH,
        FLOWER;
    }

    /**
     * Tall rubber plants use cactusSoil, so they also grow on vinyl sand, unlike RUBBER_PLANT.
     */
    public static final Reg.Handle<RubberPlantBlock>[] RUBBER_TALL = new Reg.Handle[RubberTall.values().length];
    static {
        for (RubberTall type : RubberTall.values()) {
            String typename = type.name().toLowerCase(Locale.ROOT);
            String blockPath = "block/rubber_tall." + typename;
            RUBBER_TALL[type.ordinal()] = RalveTix.REG.blockItem("rubber_tall_" + typename,
                    args -> new RubberPlantBlock(args, FloraBlocksSpace::cactusSoil),
                    () -> BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
                            .noCollision().instabreak()
                            .sound(SoundType.GRASS)
                            .pushReaction(PushReaction.DESTROY));
        }
    }

    /**
     * This farmland is the soil CROP_PARAFFIN reads, and rubberSoil also accepts it.
     */
    public static final Reg.Handle<RubberFarmBlock> RUBBER_FARMLAND =
            RalveTix.REG.blockItem("rubber_farmland", RubberFarmBlock::new,
                    () -> BlockBehaviour.Properties.of().mapColor(MapColor.SAND)
                            .strength(1.0f, 0.6f).sound(SoundType.GRAVEL));

    /**
     * This is a vanilla VineBlock; random ticks are enabled so that the vine's own growth logic
     * runs.
     */
    public static final Reg.Handle<VineBlock> VINYL_VINE =
            RalveTix.REG.blockItem("vinyl_vine", VineBlock::new,
                    () -> BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
                            .replaceable().noCollision().randomTicks()
                            .strength(1.0f, 0.6f).sound(SoundType.GRASS)
                            .ignitedByLava().pushReaction(PushReaction.DESTROY));

    public static final Reg.Handle<RotatedPillarBlock> VINYL_LOG = log("vinyl_log", "vinyl_log");

    public static final Reg.Handle<RubberLeavesBlock> PET_LEAVES =
            leaves("pet_leaves", "ralvetix:leaf_pet", "ralvetix:sapling_vinyl");

    /**
     * The spawn predicate always returns false, so no mob can spawn on this block.
     */
    public static final Reg.Handle<Block> ASTROTURF =
            RalveTix.REG.blockItem("astroturf", Block::new,
                    () -> BlockBehaviour.Properties.of().mapColor(MapColor.GRASS)
                            .strength(0.6f, 0.6f).sound(SoundType.GRASS)
                            .isValidSpawn((state, level, pos, type) -> false));

    // Creative tab placement after existing entries
    static {
        // Each call inserts every listed handle after the anchor entry in the BLOCKS tab, one
        // insertItem call per handle, in argument order.
        after("vinyl_tile_small", TerrainBlocksSpace.VINYL_PLANKS, TerrainBlocksSpace.PVC_PLANKS);
        after("plant_flower_cd1", PLANT_FLOWER_STRAWBERRY, PLANT_FLOWER_MINT);
        after("plant_tall_cd4", PLANT_TALL_LAYTHE, LAYTHE_KELP, LAYTHE_SEAGRASS, LAYTHE_GLOWGRASS);
        // The array handle fields are passed as the varargs array itself, so every element is
        // inserted.
        after("plant_tall_cd4", LAYTHE_CORAL);
        after("plant_tall_cd4", LAYTHE_CORAL_BLOCK);
        after("plant_dead_fern", RUBBER_PLANT);
        after("moon_turf", SAPLING_VINYL, SAPLING_PVC, ModBlocksSpace.DUNA_SANDS, ModBlocksSpace.DUNA_COBBLE,
                TerrainBlocksSpace.DUNA_ROCK, ModBlocksSpace.DRY_ICE, ModBlocksSpace.FERRIC_CLAY,
                TerrainBlocksSpace.EVE_SILT, TerrainBlocksSpace.EVE_ROCK, TerrainBlocksSpace.LAYTHE_SILT,
                TerrainBlocksSpace.LAYTHE_ROOT, TerrainBlocksSpace.IKE_REGOLITH, ModBlocksSpace.IKE_STONE,
                ModBlocksSpace.DRES_ROCK, ModBlocksSpace.MOHO_REGOLITH, ModBlocksSpace.MOHO_STONE,
                ModBlocksSpace.MINMUS_REGOLITH, ModBlocksSpace.MINMUS_STONE, ModBlocksSpace.MINMUS_SMOOTH);
        after("impact_dirt", TerrainBlocksSpace.TUMOR, PRIMED_LOG, EU_LOG, BF_LOG, LATTICE_LOG, PVC_LOG, RUBBER_LEAVES,
                RUBBER_GRASS, TerrainBlocksSpace.RUBBER_SILT);
        after("impact_dirt", RUBBER_TALL);
        after("impact_dirt", RUBBER_FARMLAND, TerrainBlocksSpace.VINYL_SAND, VINYL_VINE, VINYL_LOG, PET_LEAVES,
                ASTROTURF);
    }

    /**
     * Only static registrations live here, so no instance is ever created.
     */
    private FloraBlocksSpace() {
    }

    @SafeVarargs
    private static void after(String anchorPath, Reg.Handle<? extends Block>... blocks) {
        for (Reg.Handle<? extends Block> block : blocks) {
            CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS, RegistryUtil.id(anchorPath),
                    () -> new ItemStack(block.get()));
        }
    }

    /**
     * Each call builds a new Properties object, so callers can chain more settings without
     * changing the settings of other plants.
     */
    private static BlockBehaviour.Properties waterPlant() {
        return BlockBehaviour.Properties.of().mapColor(MapColor.WATER)
                .replaceable().noCollision().instabreak()
                .sound(SoundType.GRASS)
                .pushReaction(PushReaction.DESTROY);
    }

    /**
     * A fresh waterPlant() instance is extended with a constant light level inside the supplier;
     * for example, ("laythe_glowgrass", 15) makes every state emit 15.
     */
    private static Reg.Handle<WaterPlantBlock> waterGrass(String path, int light) {
        String block = "block/" + path;
        return RalveTix.REG.blockItem(path, WaterPlantBlock::new,
                () -> waterPlant().lightLevel(state -> light));
    }

    /**
     * The soil passes if it is rubber grass, rubber silt or rubber farmland; the handles are read
     * only when a plant tests a soil.
     */
    private static boolean rubberSoil(BlockState soil) {
        return soil.is(RUBBER_GRASS.get()) || soil.is(TerrainBlocksSpace.RUBBER_SILT.get())
                || soil.is(RUBBER_FARMLAND.get());
    }

    /**
     * Vinyl sand is accepted on top of the three rubberSoil blocks, so four soils pass in total.
     */
    private static boolean cactusSoil(BlockState soil) {
        return soil.is(TerrainBlocksSpace.VINYL_SAND.get()) || rubberSoil(soil);
    }

    /**
     * The atmosphere passes when either earth air or oxygen meets hasFluid's 0.1 threshold.
     */
    private static boolean breathesAir(CBT_Atmosphere atmosphere) {
        return atmosphere.hasFluid(FluidsSpace.earthair(), 0.1)
                || atmosphere.hasFluid(NTMFluids.OXYGEN, 0.1);
    }

    /**
     * This is the Tekto version of breathesAir: the atmosphere passes on Tekto air or chlorine,
     * each checked at 0.1.
     */
    private static boolean breathesTektoAir(CBT_Atmosphere atmosphere) {
        return atmosphere.hasFluid(FluidsSpace.tektoair(), 0.1)
                || atmosphere.hasFluid(NTMFluids.CHLORINE, 0.1);
    }

    /**
     * The soil supplier, atmosphere predicate, product supplier and hydration flag go straight to
     * CropBlock; the block is instabreak, has no collision and takes random ticks.
     */
    private static Reg.Handle<CropBlock> crop(String path, Supplier<BlockState> soil,
                                              Predicate<CBT_Atmosphere> atmosphere,
                                              String stageBlockName, Supplier<? extends Item> products,
                                              boolean hydration) {
        int[] stages = {1, 1, 2, 2, 3, 3, 4, 5};
        return RalveTix.REG.blockItem(path,
                args -> new CropBlock(args, soil, atmosphere,
                        products, hydration),
                () -> BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
                        .noCollision().randomTicks().instabreak()
                        .sound(SoundType.GRASS)
                        .pushReaction(PushReaction.DESTROY));
    }

    /**
     * The registry path is "plant_flower_" plus the name, for example "plant_flower_mint", and the
     * block receives the drop supplier.
     */
    private static Reg.Handle<WildFlowerBlock> wildFlower(String name, int writeMeta, String mainItem,
                                                          Supplier<? extends Item> drop) {
        String blockPath = "block/plant_flower." + name;
        String langPath = "tile.plant_flower." + name + ".name";
        return RalveTix.REG.blockItem("plant_flower_" + name, args -> new WildFlowerBlock(args, drop),
                () -> BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
                        .noCollision().noOcclusion().instabreak()
                        .sound(SoundType.GRASS)
                        .pushReaction(PushReaction.DESTROY));
    }

    /**
     * The key lies in the FEATURE registry under the "ralvetix" namespace; for example,
     * "sapling_pvc" gives "ralvetix:sapling_pvc".
     */
    private static ResourceKey<Feature> tree(String name) {
        return ResourceKey.create(Registries.FEATURE, Identifier.fromNamespaceAndPath("ralvetix", name));
    }

    private static Reg.Handle<NTSaplingBlock> sapling(String path, int writeMeta,
                                                      ResourceKey<Feature> tree) {
        String blockPath = "block/" + path;
        // The grower name is the feature id string, e.g. "ralvetix:sapling_vinyl". The same key is
        // the only weighted entry and also the last argument; the other two lists are empty.
        TreeGrower grower = new TreeGrower(
                tree.identifier().toString(),
                WeightedList.of(tree),
                WeightedList.of(),
                WeightedList.of(),
                tree);
        // Each call builds its own grower, and the sapling constructor captures that grower
        // together with the properties.
        return RalveTix.REG.blockItem(path, args -> new NTSaplingBlock(grower, args),
                () -> BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
                        .noCollision().randomTicks().instabreak()
                        .sound(SoundType.GRASS)
                        .pushReaction(PushReaction.DESTROY));
    }

    /**
     * Logs rotate like pillars, use the wood map color and sound, and can be set alight by lava.
     */
    private static Reg.Handle<RotatedPillarBlock> log(String path, String texturePrefix) {
        return RalveTix.REG.blockItem(path, RotatedPillarBlock::new,
                () -> BlockBehaviour.Properties.of().mapColor(MapColor.WOOD)
                        .strength(0.5f, 1.5f).sound(SoundType.WOOD)
                        .ignitedByLava());
    }

    /**
     * The preset limits spawning to ocelots or parrots and makes the block non-suffocating,
     * non-view-blocking and non-conducting for redstone; it also takes random ticks and a piston
     * destroys it.
     */
    private static Reg.Handle<RubberLeavesBlock> leaves(String path, String texture,
                                                        String treatmentTexture) {
        return RalveTix.REG.blockItem(path, RubberLeavesBlock::new,
                () -> BlockBehaviour.Properties.of().mapColor(MapColor.PLANT)
                        .strength(0.5f, 1.5f).randomTicks()
                        .sound(SoundType.GRASS).noOcclusion()
                        .isValidSpawn(Blocks::ocelotOrParrot)
                        .isSuffocating((state, level, pos) -> false)
                        .isViewBlocking((state, level, pos, near) -> false)
                        .isRedstoneConductor((state, level, pos) -> false)
                        .ignitedByLava().pushReaction(PushReaction.DESTROY));
    }
}
