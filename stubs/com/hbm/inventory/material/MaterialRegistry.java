// Stand-in for the HBM Nuclear Tech base mod (materials), written for this project; not that program's code.
package com.hbm.inventory.material;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jspecify.annotations.Nullable;
public final class MaterialRegistry {
    static final Map<Integer, Material> BY_ID = new LinkedHashMap<>();
    static void register(Material mat) { BY_ID.put(mat.id, mat); }
    public static @Nullable Material byId(int id) { return BY_ID.get(id); }
    public static List<Material> ordered() { return BY_ID.values().stream().sorted(java.util.Comparator.comparingInt(m -> m.id)).toList(); }
}
