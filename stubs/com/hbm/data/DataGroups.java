// Stand-in for the HBM Nuclear Tech base mod (data pack groups), written for this project; not that program's code.
package com.hbm.data;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
public final class DataGroups {
    public static final List<Consumer<RegistryAccess>> ADDONS = new ArrayList<>();
    public static Group group(List<Group> into, Identifier id) { Group g = new Group(id); into.add(g); return g; }
    public static void addon(Consumer<RegistryAccess> apply) { ADDONS.add(apply); }
    public static void apply(RegistryAccess registries, ResourceKey<? extends Registry<DataGroup>> key, List<Group> groups) {
        Registry<DataGroup> reg = registries.lookupOrThrow(key);
        // a value the data pack gives replaces the code default; one it doesn't give goes back to the default
        for (Group g : groups) { Map<String, Double> d = reg.getOptional(g.id).map(DataGroup::values).orElse(Map.of()); g.params.forEach((name, p) -> { if (d.get(name) != null) p.load(d.get(name)); else p.reset(); }); }
    }
    public static class Group {
        public final Identifier id;
        public final Map<String, Param<?>> params = new LinkedHashMap<>();
        Group(Identifier id) { this.id = id; }
        <T> Param<T> add(String name, T def, Function<Double, T> from) { Param<T> p = new Param<>(name, def, from); params.put(name, p); return p; }
        public Param<Boolean> bool(String name, boolean def) { return add(name, def, v -> v != 0); }
        public Param<Integer> integer(String name, int def) { return add(name, def, Double::intValue); }
        public Param<Integer> bounded(String name, int def, int min, int max) { return add(name, def, v -> Math.max(min, Math.min(max, v.intValue()))); }
        public Param<Double> real(String name, double def) { return add(name, def, v -> v); }
        public Param<Double> chance(String name, double def) { return add(name, def, v -> Math.max(0, Math.min(1, v))); }
    }
    public static class Param<T> implements Supplier<T> {
        public final String name;
        public final T def;
        final Function<Double, T> from;
        T value;
        Param(String name, T def, Function<Double, T> from) { this.name = name; this.def = def; this.from = from; this.value = def; }
        public T get() { return value; }
        void load(double v) { value = from.apply(v); }
        void reset() { value = def; }
    }
}
