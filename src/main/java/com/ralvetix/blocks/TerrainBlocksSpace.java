/*
 * Declares terrain blocks, flesh spikes, geysirs, fluid pairs and the algae film block through
 * RalveTix.REG, with small builders (rock, sand, planks, geysir, fleshSpike) for shared property
 * sets. Most entries go through blockItem, while GEYSIR_VOLCANIC and the fluid blocks go through
 * block. Each fluid is a pair from fluid() followed by its block from fluidBlock(): the pair
 * reaches the later block and bucket through suppliers, while the block reads the pair's source
 * fluid. The static block runs after every field initializer and places the algae film and flesh
 * spikes into creative tabs after existing entries.
 */
package com.ralvetix.blocks;

import com.hbm.blocks.fluid.ClassicFluid;
import com.hbm.blocks.generic.BaseFallingBlock;
import com.hbm.blocks.generic.StalactiteBlock;
import com.hbm.blocks.generic.StalagmiteBlock;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.items.CreativeContents;
import com.hbm.items.DescBlockItem;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.fluid.GenericFluidBlock;
import com.ralvetix.blocks.generic.FallingTintBlock;
import com.ralvetix.blocks.generic.GeysirVolcanicBlock;
import com.ralvetix.blocks.machine.AlgaeFilmBlock;
import com.ralvetix.inventory.fluid.FluidsSpace;
import com.ralvetix.items.TerrainItemsSpace;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class TerrainBlocksSpace {

    private TerrainBlocksSpace() {
    }

    private static final TagKey<Item> STONES = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("c", "stones"));

    // -- Duna & Eve & Laythe
    public static final Reg.Handle<Block> DUNA_ROCK = RalveTix.REG.blockItem(
            "duna_rock", Block::new,
            () -> rock(1.5F, 6.0F));

    /**
     * Falls like sand at 0.5 hardness and resistance; LAYTHE_SILT uses the same numbers but
     * FallingTintBlock.
     */
    public static final Reg.Handle<BaseFallingBlock> EVE_SILT = RalveTix.REG.blockItem(
            "eve_silt", BaseFallingBlock::new,
            () -> sand(0.5F, 0.5F));

    public static final Reg.Handle<Block> EVE_ROCK = RalveTix.REG.blockItem(
            "eve_rock", Block::new,
            () -> rock(1.5F, 6.0F));

    public static final Reg.Handle<FallingTintBlock> LAYTHE_SILT = RalveTix.REG.blockItem(
            "laythe_silt", FallingTintBlock::new,
            () -> sand(0.5F, 0.5F));

    /**
     * Wood map colour and lava ignition, but stone sounds, with hardness and resistance both 2.0.
     */
    public static final Reg.Handle<Block> LAYTHE_ROOT = RalveTix.REG.blockItem(
            "laythe_root", Block::new,
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.WOOD)
                    .strength(2.0F, 2.0F)
                    .sound(SoundType.STONE)
                    .ignitedByLava());

    public static final Reg.Handle<Block> IKE_REGOLITH = RalveTix.REG.blockItem(
            "ike_regolith", Block::new,
            () -> rock(1.5F, 6.0F));

    /**
     * Clay colour with snow sound at strength 1.0/1.0, and without the tool requirement that
     * rock() adds.
     */
    public static final Reg.Handle<Block> TUMOR = RalveTix.REG.blockItem(
            "tumor", Block::new,
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.CLAY)
                    .strength(1.0F, 1.0F)
                    .sound(SoundType.SNOW));

    /**
     * fleshSpike registers under kind + "_flesh", so these become stalagmite_flesh and
     * stalactite_flesh.
     */
    public static final Reg.Handle<StalagmiteBlock> STALAGMITE_FLESH =
            fleshSpike("stalagmite", StalagmiteBlock::new);
    public static final Reg.Handle<StalactiteBlock> STALACTITE_FLESH =
            fleshSpike("stalactite", StalactiteBlock::new);

    /**
     * A plain Block that does not fall despite its gravel sound; VINYL_SAND below shares its
     * 1.0/0.6 strength but is a BaseFallingBlock.
     */
    public static final Reg.Handle<Block> RUBBER_SILT = RalveTix.REG.blockItem(
            "rubber_silt", Block::new,
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.SAND)
                    .strength(1.0F, 0.6F)
                    .sound(SoundType.GRAVEL));

    public static final Reg.Handle<BaseFallingBlock> VINYL_SAND = RalveTix.REG.blockItem(
            "vinyl_sand", BaseFallingBlock::new,
            () -> sand(1.0F, 0.6F));

    public static final Reg.Handle<Block> VINYL_PLANKS = planks("vinyl_planks");
    public static final Reg.Handle<Block> PVC_PLANKS = planks("pvc_planks");

    /**
     * Registered with block rather than blockItem and with noLootTable; the light lambda returns
     * 15 for every state. TerrainBlockEntitiesSpace.GEYSIR attaches to this block.
     */
    public static final Reg.Handle<GeysirVolcanicBlock> GEYSIR_VOLCANIC = RalveTix.REG.block(
            "geysir_volcanic", GeysirVolcanicBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .strength(2.0F, 2.0F)
                    .sound(SoundType.STONE)
                    .lightLevel(s -> 15)
                    .noLootTable()
                    .requiresCorrectToolForDrops());

    /**
     * The geysir method reference is the properties supplier, so each call builds a fresh
     * Properties; unlike GEYSIR_VOLCANIC, this and GEYSIR_CHLORIC go through blockItem and lack
     * noLootTable.
     */
    public static final Reg.Handle<VolcanoV2Block> GEYSIR_ELECTRIC = RalveTix.REG.blockItem(
            "geysir_electric", VolcanoV2Block::new, TerrainBlocksSpace::geysir);

    public static final Reg.Handle<GeysierDCMBlock> GEYSIR_CHLORIC = RalveTix.REG.blockItem(
            "geysir_chloric", GeysierDCMBlock::new, TerrainBlocksSpace::geysir);

    // -- Fluids

    public static final ClassicFluid.Pair MERCURY_FLUID = fluid(
            "mercury_fluid", 1840, 5, "mercury",
            () -> TerrainBlocksSpace.MERCURY_BLOCK.get(),
            () -> new ItemStack(TerrainItemsSpace.BUCKET_MERCURY.get()),
            () -> NTMFluids.MERCURY);

    /**
     * Must stay below MERCURY_FLUID, because fluidBlock receives the pair as a value and needs it
     * initialised; the pair reaches this handle only lazily through its supplier. Mercury's kind
     * comes from NTMFluids, while bromine and CCL use FluidsSpace.
     */
    public static final Reg.Handle<GenericFluidBlock> MERCURY_BLOCK = fluidBlock(
            "mercury_block", MERCURY_FLUID, "mercury");

    /**
     * Bromine is denser (3000) and slower (tick delay 15) than mercury and CCL, which both use
     * 1840 and 5.
     */
    public static final ClassicFluid.Pair BROMINE_FLUID = fluid(
            "bromine_fluid", 3000, 15, "bromine",
            () -> TerrainBlocksSpace.BROMINE_BLOCK.get(),
            () -> new ItemStack(TerrainItemsSpace.BUCKET_BROMINE.get()),
            FluidsSpace::bromine);

    public static final Reg.Handle<GenericFluidBlock> BROMINE_BLOCK = fluidBlock(
            "bromine_block", BROMINE_FLUID, "bromine");

    public static final ClassicFluid.Pair CCL_FLUID = fluid(
            "ccl_fluid", 1840, 5, "ccl",
            () -> TerrainBlocksSpace.CCL_BLOCK.get(),
            () -> new ItemStack(TerrainItemsSpace.BUCKET_CCL.get()),
            FluidsSpace::ccl);

    public static final Reg.Handle<GenericFluidBlock> CCL_BLOCK = fluidBlock(
            "ccl_block", CCL_FLUID, "ccl");


    /**
     * Metal colour, strength 5.0/6.0 and noOcclusion; the last argument builds its item as a
     * DescBlockItem, passing 2 as the extra argument.
     */
    public static final Reg.Handle<AlgaeFilmBlock> ALGAE_FILM = RalveTix.REG.blockItem(
            "algae_film", AlgaeFilmBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(5.0F, 6.0F)
                    .requiresCorrectToolForDrops()
                    .noOcclusion(),
            (b, p) -> new DescBlockItem(b, p, 2));

    /**
     * Gives both flesh spikes identical properties: noCollision lets entities pass through, and
     * forceSolidOn keeps the state reported as solid anyway.
     */
    private static <B extends Block> Reg.Handle<B> fleshSpike(
            String kind, Function<BlockBehaviour.Properties, B> factory) {
        String texture = "block/" + kind + ".flesh";
        String key = "tile." + kind + ".flesh.name";
        return RalveTix.REG.blockItem(kind + "_flesh", factory, () ->
                BlockBehaviour.Properties.of()
                        .mapColor(MapColor.STONE)
                        .strength(0.5F, 1.2F)
                        .sound(SoundType.STONE)
                        .noOcclusion()
                        .noCollision()
                        .forceSolidOn()
                        .requiresCorrectToolForDrops());
    }

    /**
     * Stone colour and sound plus the tool requirement; each call returns a new Properties, e.g.
     * rock(1.5F, 6.0F) for DUNA_ROCK, EVE_ROCK and IKE_REGOLITH.
     */
    private static BlockBehaviour.Properties rock(float hardness, float resistance) {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .strength(hardness, resistance)
                .sound(SoundType.STONE)
                .requiresCorrectToolForDrops();
    }

    private static BlockBehaviour.Properties sand(float hardness, float resistance) {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.SAND)
                .strength(hardness, resistance)
                .sound(SoundType.SAND);
    }

    /**
     * Strength 2.0/2.0 and light 15 in every state, matching GEYSIR_VOLCANIC apart from its
     * noLootTable.
     */
    private static BlockBehaviour.Properties geysir() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .strength(2.0F, 2.0F)
                .sound(SoundType.STONE)
                .lightLevel(s -> 15)
                .requiresCorrectToolForDrops();
    }

    private static Reg.Handle<Block> planks(String name) {
        return RalveTix.REG.blockItem(name, Block::new,
                () -> BlockBehaviour.Properties.of()
                        .mapColor(MapColor.WOOD)
                        .strength(1.0F, 0.6F)
                        .sound(SoundType.WOOD)
                        .ignitedByLava());
    }

    /**
     * Every fluid uses water physics. Only density, tick delay and sprite vary. The sprite
     * resolves to ralvetix:block/fluid/<sprite>, for example "mercury" gives
     * ralvetix:block/fluid/mercury. Block, bucket and kind stay suppliers so they can refer to
     * fields declared later.
     */
    private static ClassicFluid.Pair fluid(
            String name, int density, int tickDelay, String sprite,
            Supplier<GenericFluidBlock> block,
            Supplier<ItemStack> bucket,
            Supplier<Fluid> kind) {
        // The sprite id is fixed to the ralvetix namespace; only tickDelay and density come from
        // the caller, and the other Spec values are shared by every fluid.
        return RalveTix.REG.classicFluid(name, new ClassicFluid.Spec(
                ClassicFluid.Physics.WATER, 8, tickDelay, density, true,
                Identifier.fromNamespaceAndPath("ralvetix", "block/fluid/" + sprite),
                block, bucket, kind));
    }

    private static Reg.Handle<GenericFluidBlock> fluidBlock(String name, ClassicFluid.Pair fluid, String sprite) {
        // The cast to ClassicFluid happens inside the factory lambda, so the pair's source is read
        // only when the registry builds the block.
        return RalveTix.REG.block(name,
                p -> new GenericFluidBlock((ClassicFluid) fluid.source().get(), p),
                () -> BlockBehaviour.Properties.of()
                        .mapColor(MapColor.WATER)
                        .replaceable()
                        .noCollision()
                        .strength(0.0F, 300.0F)
                        .pushReaction(PushReaction.DESTROY)
                        .noLootTable()
                        .liquid()
                        .sound(SoundType.EMPTY));
    }

    static {
        // Runs after every field initializer above, so all handles exist, while stacks are still
        // built lazily through suppliers; the algae film lands after gas_explosive in the machines
        // tab.
        CreativeContents.insertAfter(CreativeContents.Tab.MACHINES,
                RegistryUtil.id("gas_explosive"), () -> new ItemStack(ALGAE_FILM.get()));

        // Each flesh spike sits after the asbestos spike of the same kind in the blocks tab.
        CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS,
                RegistryUtil.id("stalagmite_asbestos"), () -> new ItemStack(STALAGMITE_FLESH.get()));
        CreativeContents.insertAfter(CreativeContents.Tab.BLOCKS,
                RegistryUtil.id("stalactite_asbestos"), () -> new ItemStack(STALACTITE_FLESH.get()));
    }
}
