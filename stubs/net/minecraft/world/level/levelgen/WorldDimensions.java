// Stand-in for Minecraft (the world's dimensions and the world generation data they are read from), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import com.hbm.registration.Registrar;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.structure.StructureType;
/**
 * Reads world generation JSON from the class path and caches holders by path; Minecraft's record
 * only holds the dimensions, and its registry loader reads the data.
 */
public record WorldDimensions(Map<Identifier, LevelStem> dimensions) {
    private static final Map<String, Holder<?>> LOADED = new HashMap<>();
    /** Every dimension file of the data on the class path, decoded, by id. */
    public static WorldDimensions load() throws Exception {
        Map<Identifier, LevelStem> out = new TreeMap<>(java.util.Comparator.comparing(Identifier::toString));
        for (Identifier id : ids("dimension")) out.put(id, holder("dimension", id.toString(), LevelStem.CODEC).value());
        return new WorldDimensions(out);
    }
    /** A registry of every file of the data on the class path in the registry's folder, decoded. */
    public static <T> Registry<T> registry(ResourceKey<Registry<T>> key, Codec<T> codec) {
        Registry<T> registry = new Registry<>(key);
        try {
            for (Identifier id : ids(key.identifier().getPath())) Registry.register(registry, id, holder(key.identifier().getPath(), id.toString(), codec).value());
        } catch (Exception e) { throw new IllegalStateException(e); }
        return registry;
    }
    /** The ids of the JSON files in `data/<namespace>/<folder>/`, sorted. */
    private static List<Identifier> ids(String folder) throws Exception {
        List<Identifier> out = new ArrayList<>();
        for (URL url : Collections.list(WorldDimensions.class.getClassLoader().getResources("data"))) {
            // Skips data inside jars; Minecraft also reads data packs from jars.
            if (!url.getProtocol().equals("file")) continue;
            Path data = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(data)) {
                for (Path p : files.filter(p -> p.toString().endsWith(".json")).map(data::relativize).filter(p -> p.getNameCount() > 2 && p.subpath(1, p.getNameCount() - 1).toString().equals(folder)).toList())
                    out.add(Identifier.fromNamespaceAndPath(p.getName(0).toString(), p.getFileName().toString().replace(".json", "")));
            }
        }
        out.sort(java.util.Comparator.comparing(Identifier::toString));
        return out;
    }
    /** An id names the file of that registry's folder, read once; anything else is decoded in place. */
    @SuppressWarnings("unchecked")
    public static <T> Holder<T> holder(String folder, Object data, Codec<T> codec) {
        if (!(data instanceof String id)) return Holder.direct(codec.decode(data));
        Identifier key = Identifier.parse(id);
        String path = "data/" + key.getNamespace() + "/" + folder + "/" + key.getPath() + ".json";
        Holder<?> h = LOADED.get(path);
        if (h == null) {
            Object json = JsonOps.resource(path);
            h = new Holder.Reference<>(ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(folder)), key), json == null ? null : codec.decode(json));
            LOADED.put(path, h);
        }
        return (Holder<T>) h;
    }
    /** Decodes a map by the codec its "type" names: the game's own, else the one registered; `config` reads the fields under "config". */
    @SuppressWarnings("unchecked")
    public static <T> T dispatch(Map<String, ? extends MapCodec<? extends T>> builtIn, Object data, boolean config) {
        Map<String, Object> m = (Map<String, Object>) data;
        String type = Identifier.parse((String) m.get("type")).toString();
        Object codec = builtIn.containsKey(type) ? builtIn.get(type) : Registrar.REGISTERED.get(Identifier.parse(type));
        if (codec instanceof StructureType<?> s) codec = s.codec();
        if (!(codec instanceof MapCodec<?> c)) throw new IllegalStateException("no codec is registered as " + type);
        return (T) c.decode(config ? (Map<String, Object>) m.get("config") : m);
    }
}
