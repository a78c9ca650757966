/*
 * Registers, through RalveTix.REG when the class loads, the space missile and rocket parts, a
 * custom rocket that stacks to one, an empty hard drive and a family of filled drives with one
 * item per SolarSystem.Body. Each part handle comes from part(), which resolves the mesh with
 * meshOf, builds a CustomMissilePartItem, runs a per-part operator that sets its kind and stats,
 * and then sets its assembly data. VERTEX_NORMAL_MESHES is built with the same meshOf, so an entry
 * equals the Identifier a part gets from the same mesh string. The static block runs after every
 * field initializer and places the parts and drives into creative tabs next to existing entries.
 */
package com.ralvetix.items.weapon;

import com.hbm.items.CreativeContents;
import com.hbm.items.weapon.CustomMissilePartItem;
import com.hbm.registration.ItemFamily;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.dim.SolarSystem;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.items.VOTVdriveItem;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Registrations for the space missile and rocket parts, the custom rocket and the hard drives. */
public final class MissilePartsSpace {

    /**
     * Namespace prefixes that end in a colon, so meshOf can split at it and the texture helpers
     * can be appended to form a full identifier such as
     * "ralvetix:textures/models/missile_parts/thrusters/mp_t_20_methalox.png".
     */
    private static final String NTM = "hbm:";
    private static final String SPACE = "ralvetix:";

    /** Part meshes that belong to the vertex-normal set. */
    public static final java.util.Set<net.minecraft.resources.Identifier> VERTEX_NORMAL_MESHES = java.util.Set.of(
            // NTM meshes
            meshOf(NTM + "mp_f_10_kerosene"), meshOf(NTM + "mp_f_10_long_kerosene"),
            meshOf(NTM + "mp_f_10_15_kerosene"), meshOf(NTM + "mp_f_15_kerosene"),
            meshOf(NTM + "mp_f_15_hydrogen"), meshOf(NTM + "mp_f_15_20_kerosene"),
            // space meshes
            meshOf(SPACE + "mp_f_20_usa"), meshOf(SPACE + "mp_f_20_6_usa"),
            meshOf(SPACE + "mp_f_20_3_usa"), meshOf(SPACE + "mp_f_20_1_usa"),
            meshOf(SPACE + "mp_f_20_neo"), meshOf(SPACE + "mp_w_fairing"),
            meshOf(SPACE + "rp_landing_capsule"), meshOf(SPACE + "rp_drop_pod"));

    // missile and rocket parts
    public static final Reg.Handle<CustomMissilePartItem>
            MP_THRUSTER_10_HYDRAZINE = part("mp_thruster_10_hydrazine", "mp_thruster", NTM + "mp_t_10_solid", NTM + thruster("mp_t_10_solid"), 0.5f, 1, true,
            p -> p.makeThruster(MissileKindsSpace.HYDRAZINE, 1.0f, 1.5f, CustomMissilePartItem.PartSize.SIZE_10).setHealth(15)),
            MP_THRUSTER_20_METHALOX = part("mp_thruster_20_methalox", "mp_thruster", NTM + "mp_t_20_kerosene", SPACE + thruster("mp_t_20_methalox"), 2, 2, true,
                    p -> p.makeThruster(MissileKindsSpace.METHALOX, 1.0f, 100f, CustomMissilePartItem.PartSize.SIZE_20).setHealth(30)),
            MP_THRUSTER_20_METHALOX_DUAL = part("mp_thruster_20_methalox_dual", "mp_thruster", NTM + "mp_t_20_kerosene_dual", SPACE + thruster("mp_t_20_methalox_dual"), 2, 2, true,
                    p -> p.makeThruster(MissileKindsSpace.METHALOX, 1.0f, 100f, CustomMissilePartItem.PartSize.SIZE_20).setHealth(30)),
            MP_THRUSTER_20_METHALOX_TRIPLE = part("mp_thruster_20_methalox_triple", "mp_thruster", NTM + "mp_t_20_kerosene_triple", SPACE + thruster("mp_t_20_methalox_dual"), 2, 2, true,
                    p -> p.makeThruster(MissileKindsSpace.METHALOX, 1.0f, 100f, CustomMissilePartItem.PartSize.SIZE_20).setHealth(30)),
            MP_THRUSTER_20_HYDROGEN = part("mp_thruster_20_hydrogen", "mp_thruster", NTM + "mp_t_20_kerosene", SPACE + thruster("mp_t_20_hydrogen"), 2, 2, true,
                    p -> p.makeThruster(CustomMissilePartItem.FuelType.HYDROGEN, 1.0f, 100f, CustomMissilePartItem.PartSize.SIZE_20).setHealth(30)),
            MP_THRUSTER_20_HYDROGEN_DUAL = part("mp_thruster_20_hydrogen_dual", "mp_thruster", NTM + "mp_t_20_kerosene_dual", SPACE + thruster("mp_t_20_hydrogen_dual"), 2, 2, true,
                    p -> p.makeThruster(CustomMissilePartItem.FuelType.HYDROGEN, 1.0f, 100f, CustomMissilePartItem.PartSize.SIZE_20).setHealth(30)),
            MP_THRUSTER_20_HYDROGEN_TRIPLE = part("mp_thruster_20_hydrogen_triple", "mp_thruster", NTM + "mp_t_20_kerosene_triple", SPACE + thruster("mp_t_20_hydrogen_dual"), 2, 2, true,
                    p -> p.makeThruster(CustomMissilePartItem.FuelType.HYDROGEN, 1.0f, 100f, CustomMissilePartItem.PartSize.SIZE_20).setHealth(30)),
            MP_THRUSTER_20_HYDRAZINE = part("mp_thruster_20_hydrazine", "mp_thruster", SPACE + "mp_t_20_hydrazine", SPACE + thruster("mp_t_20_hydrazine"), 3, 2.5f, true,
                    p -> p.makeThruster(MissileKindsSpace.HYDRAZINE, 1.0f, 100f, CustomMissilePartItem.PartSize.SIZE_20).setHealth(35)),
            MP_FUSELAGE_10_HYDRAZINE = part("mp_fuselage_10_hydrazine", "mp_fuselage", NTM + "mp_f_10_kerosene", SPACE + fuselage("mp_f_10_hydrazine"), 4, 3, true,
                    p -> p.makeFuselage(MissileKindsSpace.HYDRAZINE, 2000f, CustomMissilePartItem.PartSize.SIZE_10, CustomMissilePartItem.PartSize.SIZE_10).setHealth(25)),
            RP_FUSELAGE_20_12 = part("rp_f_20_12", "mp_fuselage", SPACE + "mp_f_20_usa", SPACE + fuselage("mp_f_20_kerosene_usa"), 12f, 8, true,
                    p -> p.makeFuselage(MissileKindsSpace.ANY, 64000, CustomMissilePartItem.PartSize.SIZE_20, CustomMissilePartItem.PartSize.SIZE_20)),
            RP_FUSELAGE_20_6 = part("rp_f_20_6", "mp_fuselage", SPACE + "mp_f_20_6_usa", SPACE + fuselage("mp_f_20_kerosene_usa"), 6f, 4.5f, true,
                    p -> p.makeFuselage(MissileKindsSpace.ANY, 32000, CustomMissilePartItem.PartSize.SIZE_20, CustomMissilePartItem.PartSize.SIZE_20)),
            RP_FUSELAGE_20_3 = part("rp_f_20_3", "mp_fuselage", SPACE + "mp_f_20_3_usa", SPACE + fuselage("mp_f_20_kerosene"), 3f, 2.5f, true,
                    p -> p.makeFuselage(MissileKindsSpace.ANY, 16000, CustomMissilePartItem.PartSize.SIZE_20, CustomMissilePartItem.PartSize.SIZE_20)),
            RP_FUSELAGE_20_1 = part("rp_f_20_1", "mp_fuselage", SPACE + "mp_f_20_1_usa", SPACE + fuselage("mp_f_20_kerosene"), 1f, 1.5f, true,
                    p -> p.makeFuselage(MissileKindsSpace.ANY, 6000, CustomMissilePartItem.PartSize.SIZE_20, CustomMissilePartItem.PartSize.SIZE_20)),
            RP_FUSELAGE_20_12_HYDRAZINE = part("mp_fuselage_20_hydrazine", "mp_fuselage", SPACE + "mp_f_20_neo", SPACE + fuselage("mp_f_20_hydrazine"), 10, 8, true,
                    p -> p.makeFuselage(MissileKindsSpace.HYDRAZINE, 12500f, CustomMissilePartItem.PartSize.SIZE_20, CustomMissilePartItem.PartSize.SIZE_20).setHealth(25)),
            RP_LEGS_20 = part("rp_l_20", "mp_fuselage", SPACE + "rp_s_20_leggy", "hbm:textures/models/thegadget3_.png", 2.4f, 3, false,
                    p -> p.makeStability(0, CustomMissilePartItem.PartSize.SIZE_20)),
            RP_CAPSULE_20 = part("rp_c_20", "mp_warhead", SPACE + "rp_landing_capsule", SPACE + warhead("rp_landing_capsule"), 3.5f, 2.25f, false,
                    p -> p.makeWarhead(MissileKindsSpace.APOLLO, 15, 8, CustomMissilePartItem.PartSize.SIZE_20)),
            RP_STATION_CORE_20 = part("rp_sc_20", "mp_warhead", SPACE + "mp_w_fairing", SPACE + warhead("mp_w_fairing"), 7, 5, false,
                    p -> p.makeWarhead(MissileKindsSpace.SATELLITE, 15, 64, CustomMissilePartItem.PartSize.SIZE_20)),
            RP_POD_20 = part("rp_pod_20", "mp_warhead", SPACE + "rp_drop_pod", SPACE + warhead("rp_drop_pod"), 3f, 2.25f, false,
                    p -> p.makeWarhead(MissileKindsSpace.APOLLO, 15, 4, CustomMissilePartItem.PartSize.SIZE_20))

    ;

    /**
     * The custom rocket is given a stack size of one and, unlike the parts, gets no creative tab
     * placement in the static block below.
     */
    public static final Reg.Handle<CustomRocketItem> ROCKET_CUSTOM = RalveTix.REG.item("rocket_custom",
            CustomRocketItem::new, () -> new Item.Properties().stacksTo(1));

    /** Empty hard drive. */
    public static final Reg.Handle<Item> HARD_DRIVE = RalveTix.REG.item("hard_drive", Item::new, Item.Properties::new);

    /** Full data drives, one item per celestial body. */
    public static final ItemFamily<SolarSystem.Body, VOTVdriveItem> HARD_DRIVE_FULL =
            RalveTix.REG.family("hard_drive_full", SolarSystem.Body.class,
                    VOTVdriveItem::new, () -> new Item.Properties().stacksTo(1));

    /**
     * Builds and registers one part item: height and guiHeight feed setAssembly, mesh and skin are
     * namespaced strings, stacks chooses between default properties and a stack size of one, and
     * build picks the part kind (thruster, fuselage, stability or warhead) on the new item before
     * the assembly data is chained on.
     */
    private static Reg.Handle<CustomMissilePartItem> part(String name, String particle, String mesh, String skin,
                                                      float height, float guiHeight, boolean stacks,
                                                      java.util.function.UnaryOperator<CustomMissilePartItem> build) {
        // The mesh is resolved here, outside the factory, so a malformed mesh string makes
        // Identifier.parse throw during class loading, while the skin below is parsed only when
        // the factory runs.
        Identifier m = meshOf(mesh);
        // The registered item is whatever setAssembly returns when it is called on the result of
        // build.
        var h = RalveTix.REG.item(name,
                props -> build.apply(new CustomMissilePartItem(props)).setAssembly(height, guiHeight, m,
                        Identifier.parse(skin)),
                stacks ? Item.Properties::new : () -> new Item.Properties().stacksTo(1));
        // The handle is returned without the item being constructed, because the factory lambda
        // runs only when the registry invokes it.
        return h;
    }

    /** Fuselage lift for the given GUI height. */
    public static float fuselageLift(float guiHeight) {
        // For guiHeight 5 this gives 2.5 - 1 = 1.5, for 2 it gives 0, and below 2 it is negative;
        // at 0 the float division yields infinity and the result is negative infinity.
        return 2.5f - 5f / guiHeight;
    }

    /** {@code "<ns>:<path>"} -> {@code "<ns>:models/missile_parts/<path>.obj"} */
    private static Identifier meshOf(String mesh) {
        // When the string has no colon, indexOf returns -1, the prefix becomes empty and the whole
        // string is used as the path, so Identifier.parse falls back to its default namespace.
        int colon = mesh.indexOf(':');
        // Example: "hbm:mp_f_10_kerosene" becomes "hbm:models/missile_parts/mp_f_10_kerosene.obj",
        // with the namespace and its colon kept and the path placed under the model folder.
        return Identifier.parse(mesh.substring(0, colon + 1)
                + "models/missile_parts/" + mesh.substring(colon + 1) + ".obj");
    }

    /**
     * These return paths without a namespace; each caller prepends NTM or SPACE, so a thruster
     * skin can come from either mod's assets.
     */
    private static String thruster(String name) { return "textures/models/missile_parts/thrusters/" + name + ".png"; }
    private static String fuselage(String name) { return "textures/models/missile_parts/fuselages/" + name + ".png"; }
    private static String warhead(String name) { return "textures/models/missile_parts/warheads/" + name + ".png"; }

    /**
     * The supplier calls handle.get() only when it is invoked, so creating it here does not need
     * the registered item to exist yet.
     */
    private static java.util.function.Supplier<ItemStack> stack(Reg.Handle<? extends Item> handle) {
        return () -> new ItemStack(handle.get());
    }

    /**
     * Never instantiated; the class is only a holder for static registrations.
     */
    private MissilePartsSpace() {}

    static {
        // creative tab placement, next to the related NTM entries
        Identifier after = RegistryUtil.id("mp_thruster_10_solid");
        // Java runs static initializers in textual order, so by the time this block runs every
        // handle field above has already been assigned and can be captured.
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(MP_THRUSTER_10_HYDRAZINE));
        // The anchor variable is reused for the whole group of 20-size methalox and hydrogen
        // thrusters, which are all inserted after the same existing entry.
        after = RegistryUtil.id("mp_thruster_20_kerosene_triple");
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(MP_THRUSTER_20_METHALOX));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(MP_THRUSTER_20_METHALOX_DUAL));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(MP_THRUSTER_20_METHALOX_TRIPLE));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(MP_THRUSTER_20_HYDROGEN));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(MP_THRUSTER_20_HYDROGEN_DUAL));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(MP_THRUSTER_20_HYDROGEN_TRIPLE));
        // Anchors used only once are passed inline rather than through the variable.
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, RegistryUtil.id("mp_thruster_20_solid_multier"), stack(MP_THRUSTER_20_HYDRAZINE));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, RegistryUtil.id("mp_fuselage_10_solid"), stack(MP_FUSELAGE_10_HYDRAZINE));
        // All the 20-size rocket fuselages, legs, capsule, station core and drop pod share this
        // one anchor in the missiles tab.
        after = RegistryUtil.id("mp_c_5");
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(RP_FUSELAGE_20_12));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(RP_FUSELAGE_20_6));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(RP_FUSELAGE_20_3));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(RP_FUSELAGE_20_1));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(RP_FUSELAGE_20_12_HYDRAZINE));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(RP_LEGS_20));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(RP_CAPSULE_20));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(RP_STATION_CORE_20));
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, after, stack(RP_POD_20));

        // The empty drive goes to the parts tab, apart from the filled drives, which go to the
        // control tab.
        CreativeContents.insertAfter(CreativeContents.Tab.PARTS, RegistryUtil.id("part_grip_pvc"), stack(HARD_DRIVE));

        // One creative entry is added for each body, all before the same anchor, and the loop
        // variable is captured by its own lambda on each pass.
        for (SolarSystem.Body body : SolarSystem.Body.values()) {
            CreativeContents.insertBefore(CreativeContents.Tab.CONTROL, RegistryUtil.id("pellet_rtg_radium"), () -> {
                ItemStack stack = HARD_DRIVE_FULL.stack(body);
                // Each call of the supplier builds a fresh stack for its body and attaches a new
                // DRIVE component with the same fixed values, so every tab copy starts from
                // identical data.
                stack.set(ModDataComponentsSpace.DRIVE.get(), new VOTVdriveItem.Data(1, 0, Optional.empty(), true, false, "", "", false));
                return stack;
            });
        }
    }
}
