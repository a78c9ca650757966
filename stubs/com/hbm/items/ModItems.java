// Stand-in for the HBM Nuclear Tech base mod (item registry), written for this project; not that program's code.
package com.hbm.items;
import com.hbm.interfaces.ToolType;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.material.Material;
import com.hbm.items.machine.CassetteItem;
import com.hbm.items.machine.FluidContainerInfiniteItem;
import com.hbm.items.machine.FluidIdentifierItem;
import com.hbm.items.machine.RBMKPelletItem;
import com.hbm.items.machine.RBMKRodItem;
import com.hbm.items.machine.ReactorSensorItem;
import com.hbm.items.machine.SatelliteChipItem;
import com.hbm.items.machine.WatzPelletItem;
import com.hbm.items.special.BedrockOreNewItem;
import com.hbm.items.special.SatelliteItem;
import com.hbm.items.special.WasteShortItem;
import com.hbm.items.tool.ToolItem;
import com.hbm.items.weapon.CustomMissilePartItem;
import com.hbm.registration.ItemFamily;
import com.hbm.registration.Reg;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
public final class ModItems {
    static final Reg.Namespace HBM = Reg.in("hbm", ModItems.class);
    static Reg.Handle<Item> item(String name) { return HBM.item(name, Item::new, Item.Properties::new); }
    static Reg.Handle<Item> satellite(String name) { return HBM.item(name, SatelliteItem::new, Item.Properties::new); }
    static <E extends Enum<E>> ItemFamily<E, Item> family(String name, E[] keys) { return HBM.family(keys, e -> name + "_" + e.name().toLowerCase(Locale.ROOT), (p, e) -> new Item(p), Item.Properties::new); }
    public static final Reg.Handle<Item> BATTERY_CREATIVE = item("battery_creative"), BIO_WAFER = item("bio_wafer"), COFFEE = item("coffee"), CRUCIBLE = item("crucible"), DUST = item("dust"), FLYWHEEL_BERYLLIUM = item("flywheel_beryllium"), FOODITEM = item("fooditem");
    public static final Reg.Handle<Item> MISSILE_SOYUZ_0 = item("missile_soyuz_0"), MISSILE_SOYUZ_1 = item("missile_soyuz_1"), MISSILE_SOYUZ_2 = item("missile_soyuz_2"), PANCAKE = item("pancake"), PARTICLE_LEAD = item("particle_lead"), PELLET_ANTIMATTER = item("pellet_antimatter"), PELLET_CHARGED = item("pellet_charged");
    public static final Reg.Handle<Item> PELLET_RTG_DEPLETED_LEAD = item("pellet_rtg_depleted_lead"), POWDER_FERTILIZER = item("powder_fertilizer"), PUDDING = item("pudding"), ROCKET_FUEL = item("rocket_fuel"), SCHRABIDIUM_SWORD = item("schrabidium_sword");
    public static final Reg.Handle<Item> SATELLITE_DEATH_RAY = satellite("sat_laser"), SATELLITE_DETECTOR = satellite("sat_detector"), SATELLITE_MINER_ASTRO = satellite("sat_miner"), SATELLITE_MINER_LUNAR = satellite("sat_lunar_miner"), SATELLITE_PRECISION_LASER = satellite("sat_precision_laser"), SATELLITE_RADAR = satellite("sat_radar"), SATELLITE_RAY_SCAN = satellite("sat_ray_scan"), SATELLITE_RELAY = satellite("sat_relay"), SATELLITE_SCANNER = satellite("sat_scanner"), SATELLITE_SPY = satellite("sat_mapper"), SATELLITE_XENIUM_RESONATOR = satellite("sat_resonator");
    // The base mod lists its sword and eggs in the game's tabs, as it would on Fabric.
    static {
        List<Reg.Handle<Item>> eggs = Stream.of("entity_mob_nuclear_creeper_spawn_egg", "entity_mob_hunter_chopper_spawn_egg", "entity_fbi_spawn_egg").map(ModItems::item).toList();
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(output -> output.accept(new ItemStack(SCHRABIDIUM_SWORD.get())));
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.SPAWN_EGGS).register(output -> eggs.forEach(egg -> output.accept(new ItemStack(egg.get()))));
    }
    public static final Reg.Handle<ToolItem> SCREWDRIVER = HBM.item("screwdriver", p -> new ToolItem(p, ToolType.SCREWDRIVER), Item.Properties::new), DEFUSER = HBM.item("defuser", p -> new ToolItem(p, ToolType.DEFUSER), Item.Properties::new), HAND_DRILL = HBM.item("hand_drill", p -> new ToolItem(p, ToolType.HAND_DRILL), Item.Properties::new);
    public static final Reg.Handle<BedrockOreNewItem> BEDROCK_ORE = HBM.item("bedrock_ore_new", BedrockOreNewItem::new, Item.Properties::new);
    public static final Reg.Handle<FluidIdentifierItem> FLUID_IDENTIFIER = HBM.item("fluid_identifier", FluidIdentifierItem::new, Item.Properties::new);
    public static final Reg.Handle<ReactorSensorItem> REACTOR_SENSOR = HBM.item("reactor_sensor", ReactorSensorItem::new, Item.Properties::new);
    public static final Reg.Handle<SatelliteChipItem> SAT_CHIP = HBM.item("sat_chip", SatelliteChipItem::new, Item.Properties::new);
    public static final Reg.Handle<Item> SAT_GERALD = item("sat_gerald"), SAT_LASER = item("sat_interface_laser"), SAT_LUNAR_MINER = item("sat_interface_lunar_miner"), SAT_MAPPER = item("sat_interface_mapper"), SAT_MINER = item("sat_interface_miner"), SAT_RADAR = item("sat_interface_radar"), SAT_RESONATOR = item("sat_interface_resonator"), SAT_SCANNER = item("sat_interface_scanner");
    public static final Reg.Handle<FluidContainerInfiniteItem> INF_WATER = HBM.item("inf_water", p -> new FluidContainerInfiniteItem(p, () -> NTMFluids.WATER, 50), Item.Properties::new), INF_WATER_MK2 = HBM.item("inf_water_mk2", p -> new FluidContainerInfiniteItem(p, () -> NTMFluids.WATER, 500), Item.Properties::new);
    public static final Reg.Handle<CustomMissilePartItem> MP_THRUSTER_20_KEROSENE = HBM.item("mp_thruster_20_kerosene", p -> new CustomMissilePartItem(p).makeThruster(CustomMissilePartItem.FuelType.KEROSENE, 1.0F, 100F, CustomMissilePartItem.PartSize.SIZE_20), Item.Properties::new);
    public static final Reg.Handle<CustomMissilePartItem> MP_WARHEAD_15_NUCLEAR_MIMI = HBM.item("mp_warhead_15_nuclear_mimi", ModItems::nuclearWarhead, Item.Properties::new), MP_WARHEAD_15_NUCLEAR_SHARK = HBM.item("mp_warhead_15_nuclear_shark", ModItems::nuclearWarhead, Item.Properties::new);
    private static CustomMissilePartItem nuclearWarhead(Item.Properties p) { return new CustomMissilePartItem(p).makeWarhead(CustomMissilePartItem.WarheadType.NUCLEAR, 100F, 1500F, CustomMissilePartItem.PartSize.SIZE_15); }
    public static final List<Reg.Handle<? extends Item>> MISSILE_ALL = List.of(MP_THRUSTER_20_KEROSENE, MP_WARHEAD_15_NUCLEAR_MIMI, MP_WARHEAD_15_NUCLEAR_SHARK);
    public static final ItemFamily<ChunkOre, Item> CHUNK_ORE = family("chunk_ore", ChunkOre.values());
    public static final ItemFamily<ExpensiveType, Item> ITEM_EXPENSIVE = family("item_expensive", ExpensiveType.values());
    public static final ItemFamily<Infusion, Item> FLASK_INFUSION = family("flask_infusion", Infusion.values());
    public static final ItemFamily<WasteShortItem.WasteClass, Item> NUCLEAR_WASTE_SHORT = family("nuclear_waste_short", WasteShortItem.WasteClass.VALUES), NUCLEAR_WASTE_SHORT_TINY = family("nuclear_waste_short_tiny", WasteShortItem.WasteClass.VALUES), NUCLEAR_WASTE_SHORT_DEPLETED = family("nuclear_waste_short_depleted", WasteShortItem.WasteClass.VALUES), NUCLEAR_WASTE_SHORT_DEPLETED_TINY = family("nuclear_waste_short_depleted_tiny", WasteShortItem.WasteClass.VALUES);
    public static final ItemFamily<CassetteItem.TrackType, Item> SIREN_TRACK = family("siren_track", CassetteItem.TrackType.values());
    public static final ItemFamily<WatzPelletItem.EnumWatzType, Item> WATZ_PELLET = family("watz_pellet", WatzPelletItem.EnumWatzType.values()), WATZ_PELLET_DEPLETED = family("watz_pellet_depleted", WatzPelletItem.EnumWatzType.values());
    public static final Map<Material, Reg.Handle<Item>> PLATES = new HashMap<>();
    public enum ChunkOre { RARE }
    public enum ExpensiveType { CIRCUIT }
    public enum Infusion { SHIELD, NITAN }
    public static Item plate(Material mat) { return PLATES.computeIfAbsent(mat, m -> item("plate_" + m.name)).get(); }
    public static Reg.Handle<RBMKRodItem> rbmkFuel(Reg.Namespace ns, String name, String fullName, UnaryOperator<RBMKRodItem> setup) {
        return ns.item(name, p -> { RBMKRodItem rod = setup.apply(new RBMKRodItem(p)); rod.fullName = fullName; return rod; }, () -> new Item.Properties().stacksTo(1));
    }
    public static Reg.Handle<RBMKPelletItem> rbmkPellet(Reg.Namespace ns, Reg.Handle<RBMKRodItem> rod, String name, String fullName, boolean hasXenon) {
        return ns.item(name, p -> new RBMKPelletItem(p, rod, fullName, hasXenon), Item.Properties::new);
    }
}
