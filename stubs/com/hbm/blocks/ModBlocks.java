// Stand-in for the HBM Nuclear Tech base mod (block registry), written for this project; not that program's code.
package com.hbm.blocks;
import com.hbm.blocks.fluid.SchrabidicBlock;
import com.hbm.blocks.generic.BobbleBlock;
import com.hbm.blocks.generic.PlushieBlock;
import com.hbm.blocks.machine.FoundryMoldBlock;
import com.hbm.blocks.network.pneumatic.PneumoTubeBlock;
import com.hbm.blocks.multiblock.CellBuckets;
import com.hbm.blocks.multiblock.MultiblockCellBlock;
import com.hbm.items.block.PlushieBlockItem;
import com.hbm.items.block.TrinketBlockItem;
import com.hbm.registration.ItemFamily;
import com.hbm.registration.Reg;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
public final class ModBlocks {
    static final Reg.Namespace HBM = Reg.in("hbm", ModBlocks.class);
    static Reg.Handle<Block> block(String name) { return HBM.blockItem(name, Block::new, BlockBehaviour.Properties::of); }
    public static final Reg.Handle<Block> BLOCK_SLAG = block("block_slag"), BOMB_MULTI = block("bomb_multi"), CHARGE_C4 = block("charge_c4"), CHARGE_DYNAMITE = block("charge_dynamite"), CHARGE_MINER = block("charge_miner"), CHARGE_SEMTEX = block("charge_semtex");
    public static final Reg.Handle<Block> DET_CHARGE = block("det_charge"), DET_NUKE = block("det_nuke"), DYNAMITE = block("dynamite"), EMP_BOMB = block("emp_bomb"), FIREWORKS = block("fireworks"), FISSURE_BOMB = block("fissure_bomb"), FLAME_WAR = block("flame_war"), FLOAT_BOMB = block("float_bomb");
    public static final Reg.Handle<Block> GAS_ASBESTOS = block("gas_asbestos"), GAS_RADON = block("gas_radon"), GEYSIR_NETHER = block("geysir_nether"), GRAVEL_OBSIDIAN = block("gravel_obsidian"), MACHINE_EXCAVATOR = block("machine_excavator");
    public static final Reg.Handle<Block> MINE_AP = block("mine_ap"), MINE_FAT = block("mine_fat"), MINE_HE = block("mine_he"), MINE_NAVAL = block("mine_naval"), MINE_SHRAP = block("mine_shrap");
    public static final Reg.Handle<Block> NUKE_BOY = block("nuke_boy"), NUKE_FLEIJA = block("nuke_fleija"), NUKE_FSTBMB = block("nuke_fstbmb"), NUKE_GADGET = block("nuke_gadget"), NUKE_MAN = block("nuke_man"), NUKE_MIKE = block("nuke_mike"), NUKE_N2 = block("nuke_n2"), NUKE_PROTOTYPE = block("nuke_prototype"), NUKE_SOLINIUM = block("nuke_solinium"), NUKE_TSAR = block("nuke_tsar");
    public static final Reg.Handle<Block> ORE_BEDROCK_OIL = block("ore_bedrock_oil"), ORE_OIL = block("ore_oil"), ORE_OIL_EMPTY = block("ore_oil_empty"), ORE_SELLAFIELD_DIAMOND = block("ore_sellafield_diamond"), ORE_RARE = block("ore_rare"), ORE_AUSTRALIUM = block("ore_australium");
    public static final Reg.Handle<Block> PLANT_DEAD = block("plant_dead"), PLANT_DEAD_FLOWER = block("plant_dead_flower"), PLANT_DEAD_GRASS = block("plant_dead_grass"), REINFORCED_GLASS = block("reinforced_glass");
    public static final Reg.Handle<Block> SELLAFIELD_BEDROCK = block("sellafield_bedrock"), SELLAFIELD_SLAKED = block("sellafield_slaked"), SEMTEX = block("semtex"), SULFURIC_ACID_BLOCK = block("sulfuric_acid_block"), THERM_ENDO = block("therm_endo"), THERM_EXO = block("therm_exo");
    public static final Reg.Handle<Block> TNT_NTM = block("tnt_ntm"), VOLCANO_CORE = block("volcano_core"), VOLCANO_RAD_CORE = block("volcano_rad_core"), WASTE_LOG = block("waste_log"), WASTE_PLANKS = block("waste_planks");
    static { for (String ore : new String[] { "ore_uranium", "ore_thorium", "ore_titanium", "ore_sulfur", "ore_niter", "ore_tungsten", "ore_aluminium", "ore_fluorite", "ore_beryllium", "ore_lead", "ore_lignite", "ore_asbestos", "ore_schrabidium", "ore_cobalt", "ore_cinnabar", "ore_coltan", "cluster_iron", "cluster_titanium", "cluster_aluminium", "cluster_copper", "basalt", "ore_depth_nether_neodymium" }) block(ore); }
    public static final Reg.Handle<SchrabidicBlock> SCHRABIDIC_BLOCK = HBM.block("schrabidic_block", p -> new SchrabidicBlock(null, p), BlockBehaviour.Properties::of);
    public static final Reg.Handle<PneumoTubeBlock> PNEUMATIC_TUBE = HBM.block("pneumatic_tube", PneumoTubeBlock::new, BlockBehaviour.Properties::of);
    public static final Reg.Handle<FoundryMoldBlock> FOUNDRY_MOLD = HBM.block("foundry_mold", FoundryMoldBlock::new, BlockBehaviour.Properties::of);
    public static final Reg.Handle<PlushieBlock> PLUSHIE = HBM.block("plushie", PlushieBlock::new, BlockBehaviour.Properties::of);
    public static final Reg.Handle<BobbleBlock> BOBBLEHEAD = HBM.block("bobblehead", BobbleBlock::new, BlockBehaviour.Properties::of);
    public static final ItemFamily<PlushieBlock.PlushieType, PlushieBlockItem> PLUSHIES = HBM.family(PlushieBlock.PlushieType.values(), t -> "plushie_" + t.name().toLowerCase(Locale.ROOT), (p, t) -> new PlushieBlockItem(PLUSHIE.get(), p, t), Item.Properties::new);
    public static final ItemFamily<BobbleBlock.BobbleType, TrinketBlockItem<BobbleBlock.BobbleType>> BOBBLEHEADS = HBM.family(BobbleBlock.BobbleType.values(), t -> "bobblehead_" + t.name().toLowerCase(Locale.ROOT), (p, t) -> new TrinketBlockItem<>(BOBBLEHEAD.get(), p, t), Item.Properties::new);
    public static final Map<String, Reg.Handle<MultiblockCellBlock>> CELLS = new LinkedHashMap<>();
    public static Reg.Handle<MultiblockCellBlock> addonPlainCell(Reg.Namespace ns, String name, CellBuckets.Plain key) {
        Reg.Handle<MultiblockCellBlock> h = ns.block(name, MultiblockCellBlock::new, () -> BlockBehaviour.Properties.of().mapColor(key.color()).strength(key.hardness(), key.resistance()));
        CELLS.put(name, h);
        return h;
    }
    public static Reg.Handle<MultiblockCellBlock> sharedPlainCell(Reg.Namespace ns, int index, CellBuckets.Plain key) { return addonPlainCell(ns, key.name() + "_shared_" + index, key); }
    public static Reg.Handle<MultiblockCellBlock> addonGeometryCell(Reg.Namespace ns, CellBuckets.Geometry geometry) { return addonPlainCell(ns, geometry.plain().name() + "_geometry_" + geometry.shapes(), geometry.plain()); }
}
