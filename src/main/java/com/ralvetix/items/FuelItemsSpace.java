/*
 * Registers space fuels through RalveTix.REG: RTG pellets with decay products, an FEL crystal,
 * RBMK rods with matching pellets, and two WATZ pellet families that join shared ModItems
 * families. The static block places the items in the CONTROL creative tab and passes hazards to
 * HazardSystem.addon. hazards gives each RBMK rod and pellet a radiation entry and each rod a heat
 * entry. Every pellet is created from its rod's handle, so a rod and its pellet are always added
 * together.
 */
package com.ralvetix.items;

import com.hbm.hazard.HazardData;
import com.hbm.hazard.HazardEntry;
import com.hbm.hazard.HazardRegistry;
import com.hbm.hazard.HazardSystem;
import com.hbm.hazard.modifier.HazardModifierRBMKHot;
import com.hbm.hazard.modifier.HazardModifierRBMKRadiation;
import com.hbm.inventory.material.Materials;
import com.hbm.items.CreativeContents;
import com.hbm.items.ModItems;
import com.hbm.items.machine.FELCrystalItem;
import com.hbm.items.machine.HalfLifeUnit;
import com.hbm.items.machine.RBMKPelletItem;
import com.hbm.items.machine.RBMKRodItem;
import com.hbm.items.machine.RTGPelletDepletedItem;
import com.hbm.items.machine.RTGPelletItem;
import com.hbm.items.machine.WatzPelletItem;
import com.hbm.registration.ItemFamily;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.items.machine.RBMKFunctionsSpace;
import com.ralvetix.items.machine.WatzTypesSpace;
import com.ralvetix.items.machine.WavelengthsSpace;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Space-specific fuels: RTG pellets, FEL crystals, RBMK fuels and pellets,
 * and WATZ pellets, together with their hazard registrations.
 */
public final class FuelItemsSpace {

    /**
     * The depleted pellet leaves an iron plate as craft remainder, and it is what
     * PELLET_RTG_BERKELIUM decays into.
     */
    public static final Reg.Handle<RTGPelletDepletedItem> PELLET_RTG_DEPLETED_AMERICIUM =
            RalveTix.REG.item("pellet_rtg_depleted_americium", RTGPelletDepletedItem::new,
                    () -> new Item.Properties().craftRemainder(ModItems.plate(Materials.IRON)));

    /**
     * Stacks to 1 and decays into PELLET_RTG_DEPLETED_AMERICIUM over
     * HalfLifeUnit.CENTURIES.lifespan(13.8f).
     */
    public static final Reg.Handle<RTGPelletItem> PELLET_RTG_BERKELIUM =
            RalveTix.REG.item("pellet_rtg_berkelium",
                    p -> new RTGPelletItem(p, 20).setDecays(PELLET_RTG_DEPLETED_AMERICIUM,
                            HalfLifeUnit.CENTURIES.lifespan(13.8f), 1.5), () -> new Item.Properties().stacksTo(1));

    /**
     * Both californium pellets get identical stats from californium and differ only in id.
     */
    public static final Reg.Handle<RTGPelletItem> PELLET_RTG_CF251 = californium("pellet_rtg_cf251");
    public static final Reg.Handle<RTGPelletItem> PELLET_RTG_CF252 = californium("pellet_rtg_cf252");

    /**
     * The crystal is bound to WavelengthsSpace.XRAY and stacks to 1.
     */
    public static final Reg.Handle<FELCrystalItem> LASER_CRYSTAL_IRON =
            RalveTix.REG.item("laser_crystal_iron", p -> new FELCrystalItem(p, WavelengthsSpace.XRAY),
                    () -> new Item.Properties().stacksTo(1));

    /**
     * Built directly with the LINEAR burn function and a single-argument setStats, unlike the
     * curium rods, which use SLOW_LINEAR and CF_SLOPE from RBMKFunctionsSpace.
     */
    public static final Reg.Handle<RBMKRodItem> RBMK_FUEL_BK247 =
            ModItems.rbmkFuel(RalveTix.REG, "rbmk_fuel_bk247", "Highly Enriched Berkelium-247",
                    rod -> rod.setYield(1.0E8).setStats(50D).setFunction(RBMKRodItem.EnumBurnFunc.LINEAR).setHeat(2D).setMeltingPoint(2993));

    /**
     * By curium's parameter order, LECM has yield 3E7, neutron 20, selfRate 5, heat 1.25, melting
     * point 1340 and diffusion 0.4.
     */
    public static final Reg.Handle<RBMKRodItem> RBMK_FUEL_LECM =
            curium("rbmk_fuel_lecm", "Low Enriched Curium-245", 3E7, 20, 5, 1.25, 1340, 0.4);
    public static final Reg.Handle<RBMKRodItem> RBMK_FUEL_MECM =
            curium("rbmk_fuel_mecm", "Medium Enriched Curium-245", 2.7E7, 30, 10, 1.25, 1720, 0.3);
    public static final Reg.Handle<RBMKRodItem> RBMK_FUEL_HECM =
            curium("rbmk_fuel_hecm", "Highly Enriched Curium-245", 2.4E7, 60, 25, 1.3, 1880, 0.3);

    /**
     * Each pellet is tied to its rod by passing the rod's handle.
     */
    public static final Reg.Handle<RBMKPelletItem> RBMK_PELLET_BK247 =
            ModItems.rbmkPellet(RalveTix.REG, RBMK_FUEL_BK247, "rbmk_pellet_bk247",
                    "Highly Enriched Berkelium-247", false);

    public static final Reg.Handle<RBMKPelletItem> RBMK_PELLET_LECM =
            ModItems.rbmkPellet(RalveTix.REG, RBMK_FUEL_LECM, "rbmk_pellet_lecm",
                    "Low Enriched Curium-245", false);
    public static final Reg.Handle<RBMKPelletItem> RBMK_PELLET_MECM =
            ModItems.rbmkPellet(RalveTix.REG, RBMK_FUEL_MECM, "rbmk_pellet_mecm",
                    "Medium Enriched Curium-245", false);
    public static final Reg.Handle<RBMKPelletItem> RBMK_PELLET_HECM =
            ModItems.rbmkPellet(RalveTix.REG, RBMK_FUEL_HECM, "rbmk_pellet_hecm",
                    "Highly Enriched Curium-245", false);

    /**
     * Both WATZ families differ only in the depleted flag passed to watzPellet.
     */
    public static final ItemFamily<WatzTypesSpace, WatzPelletItem> WATZ_PELLET =
            watzPellet("watz_pellet", false).joins(ModItems.WATZ_PELLET);
    public static final ItemFamily<WatzTypesSpace, WatzPelletItem> WATZ_PELLET_DEPLETED =
            watzPellet("watz_pellet_depleted", true).joins(ModItems.WATZ_PELLET_DEPLETED);

    private static final double BK247 = 10.5;

    static {
        // after resolves bare paths through RegistryUtil.id and inserts into CONTROL.
        after("pellet_rtg_americium", PELLET_RTG_BERKELIUM);
        after("pellet_rtg_lead", PELLET_RTG_CF251, PELLET_RTG_CF252);
        after("pellet_rtg_depleted_zirconium", PELLET_RTG_DEPLETED_AMERICIUM);
        after("laser_crystal_cmb", LASER_CRYSTAL_IRON);
        after("rbmk_fuel_hea242", RBMK_FUEL_BK247);
        after("rbmk_fuel_test", RBMK_FUEL_LECM, RBMK_FUEL_MECM, RBMK_FUEL_HECM);
        // pellets adds ten stage stacks of each pellet before the anchor, not after it.
        pellets("rbmk_pellet_men", RBMK_PELLET_BK247);
        pellets("watz_pellet_schrabidium", RBMK_PELLET_LECM, RBMK_PELLET_MECM, RBMK_PELLET_HECM);

        // For each WATZ type, the fresh and depleted pellet go after their own anchors.
        for (var t : WatzTypesSpace.values()) {
            after("watz_pellet_nqr", WATZ_PELLET.handle(t));
            after("watz_pellet_depleted_nqr", WATZ_PELLET_DEPLETED.handle(t));
        }

        // Hazard data is registered when HazardSystem invokes hazards, not while this static block
        // runs.
        HazardSystem.addon(FuelItemsSpace::hazards);
    }

    private static final double CMRG = 6;

    private static final double CF252 = 15.3;

    /**
     * Rods pass hot=true and pellets false, so only rods receive a HOT entry.
     */
    private static void hazards() {
        rbmk(RBMK_FUEL_BK247.get(), 42, 2280, true);
        rbmk(RBMK_FUEL_LECM.get(), 10.56, 60, true);
        rbmk(RBMK_FUEL_MECM.get(), 17.6, 180, true);
        rbmk(RBMK_FUEL_HECM.get(), 35.2, 300, true);
        rbmk(RBMK_PELLET_BK247.get(), 5.25, 277.5, false);
        rbmk(RBMK_PELLET_LECM.get(), 3.0, 573.75, false);
        rbmk(RBMK_PELLET_MECM.get(), 3.0, 596.7, false);
        rbmk(RBMK_PELLET_HECM.get(), 3.0, 619.6500000000001, false);
    }

    /**
     * Radiation starts at base and is adjusted by HazardModifierRBMKRadiation(dep, false); the HOT
     * entry starts at 0 and gets its value only from HazardModifierRBMKHot.
     */
    private static void rbmk(Item item, double base, double dep, boolean hot) {
        HazardData data = new HazardData();
        data.addEntry(new HazardEntry(HazardRegistry.RADIATION, base).addMod(new HazardModifierRBMKRadiation(dep, false)));
        if (hot) data.addEntry(new HazardEntry(HazardRegistry.HOT, 0D).addMod(new HazardModifierRBMKHot()));
        HazardSystem.register(item, data);
    }

    /**
     * Every member stacks to 16 and receives the depleted flag and its WatzTypesSpace constant.
     */
    private static ItemFamily<WatzTypesSpace, WatzPelletItem> watzPellet(String name, boolean depleted) {
        return RalveTix.REG.family(name, WatzTypesSpace.class,
                (p, t) -> new WatzPelletItem(p, depleted, t), () -> new Item.Properties().stacksTo(16));
    }

    /**
     * Shared curium builder: per-rod values come from the arguments, while both functions are
     * fixed.
     */
    private static Reg.Handle<RBMKRodItem> curium(String name, String full, double yield, double neutron,
                                                  double selfRate, double heat, double melt, double diffusion) {
        return ModItems.rbmkFuel(RalveTix.REG, name, full, rod -> rod.setYield(yield).setStats(neutron, selfRate)
                .setFunction(RBMKFunctionsSpace.Burn.SLOW_LINEAR)
                .setDepletionFunction(RBMKFunctionsSpace.Depletion.CF_SLOPE)
                .setHeat(heat).setMeltingPoint(melt).setDiffusion(diffusion));
    }

    @SafeVarargs
    private static void pellets(String before, Reg.Handle<RBMKPelletItem>... items) {
        // Ten stacks per pellet, one for each legacy stage 0 to 9 via
        // RBMKPelletItem.Stage.ofLegacy.
        for (var it : items) for (int i = 0; i < 10; i++) {
            // The lambda cannot capture i because the loop changes it, so it captures the
            // effectively final copy m.
            int m = i;
            CreativeContents.insertBefore(CreativeContents.Tab.CONTROL,
                    RegistryUtil.id(before), () -> it.get().of(RBMKPelletItem.Stage.ofLegacy(m)));
        }
    }

    private FuelItemsSpace() {}

    /**
     * Stacks to 1 and decays into ModItems.PELLET_RTG_DEPLETED_LEAD over
     * HalfLifeUnit.DAYS.lifespan(1).
     */
    private static Reg.Handle<RTGPelletItem> californium(String name) {
        return RalveTix.REG.item(name,
                p -> new RTGPelletItem(p, 600, 200).setDecays(ModItems.PELLET_RTG_DEPLETED_LEAD,
                        HalfLifeUnit.DAYS.lifespan(1), 2.5), () -> new Item.Properties().stacksTo(1));
    }

    /**
     * Like ComponentItemsSpace.after, but it inserts into the CONTROL tab; anchors must be bare
     * paths.
     */
    @SafeVarargs
    private static void after(String anchor, Reg.Handle<? extends Item>... items) {
        for (var it : items) {
            CreativeContents.insertAfter(CreativeContents.Tab.CONTROL,
                    RegistryUtil.id(anchor), () -> new ItemStack(it.get()));
        }
    }
}
