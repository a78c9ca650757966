// Stand-in for the HBM Nuclear Tech base mod (fluid registry), written for this project; not that program's code.
package com.hbm.inventory.fluid;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
public final class NTMFluids {
    static final List<String> ORDER = new ArrayList<>();
    static final Map<String, Fluid> BY_NAME = new HashMap<>();
    static final Map<Fluid, String> NAMES = new IdentityHashMap<>();
    static final Map<String, String> OWNERS = new HashMap<>();
    static Fluid make(String name) { return make("hbm", name); }
    static Fluid make(String modId, String name) { return name(modId, name, Registry.register(BuiltInRegistries.FLUID, Identifier.fromNamespaceAndPath(modId, name.toLowerCase(Locale.ROOT)), new Fluid(() -> Blocks.AIR))); }
    static Fluid name(String modId, String name, Fluid f) { ORDER.add(name); BY_NAME.put(name, f); NAMES.put(f, name); OWNERS.put(name, modId); return f; }
    public static final Fluid NONE = make("NONE"), AIR = make("AIR"), WATER = name("hbm", "WATER", Fluids.WATER), HEAVYWATER = make("HEAVYWATER"), STEAM = make("STEAM"), HOTSTEAM = make("HOTSTEAM"), SUPERHOTSTEAM = make("SUPERHOTSTEAM"), ULTRAHOTSTEAM = make("ULTRAHOTSTEAM"), SPENTSTEAM = make("SPENTSTEAM");
    public static final Fluid OIL = make("OIL"), OIL_DS = make("OIL_DS"), GAS = make("GAS"), PETROLEUM = make("PETROLEUM"), UNSATURATEDS = make("UNSATURATEDS"), HYDROGEN = make("HYDROGEN"), OXYGEN = make("OXYGEN");
    public static final Fluid CARBONDIOXIDE = make("CARBONDIOXIDE"), CHLORINE = make("CHLORINE"), MERCURY = make("MERCURY"), NITRIC_ACID = make("NITRIC_ACID"), AMAT = make("AMAT"), ASCHRAB = make("ASCHRAB");
    static { for (String n : new String[] { "KEROSENE", "COOLANT", "COOLANT_HOT", "SULFURIC_ACID", "XENON", "BALEFIRE" }) make(n); }
    /** The base mod's gases, which carry its gaseous trait. */
    static final List<Fluid> GASES = List.of(AIR, STEAM, HOTSTEAM, SUPERHOTSTEAM, ULTRAHOTSTEAM, SPENTSTEAM, GAS, HYDROGEN, OXYGEN, CARBONDIOXIDE, CHLORINE, BY_NAME.get("XENON"));
    public static Fluid register(String modId, String name, String after) {
        Fluid f = BY_NAME.containsKey(name) ? BY_NAME.get(name) : make(modId, name);
        OWNERS.put(name, modId);
        move(name, after);
        return f;
    }
    public static Fluid registerShared(String modId, int shares, String name, String after) { return register(modId, name, after); }
    public static void move(String name, String after) {
        ORDER.remove(name);
        int i = ORDER.indexOf(after);
        ORDER.add(i < 0 ? ORDER.size() : i + 1, name);
    }
    public static Fluid byName(String name) { return BY_NAME.get(name); }
    public static String nameOf(Fluid fluid) { return NAMES.get(fluid); }
    public static String legacyName(Fluid fluid) { String n = NAMES.get(fluid); return n == null ? "none" : n.toLowerCase(Locale.ROOT); }
    public static int idOf(Fluid fluid) { return fluid == null ? -1 : ORDER.indexOf(NAMES.get(fluid)); }
    public static Fluid byId(int id) { return id < 0 || id >= ORDER.size() ? null : BY_NAME.get(ORDER.get(id)); }
}
