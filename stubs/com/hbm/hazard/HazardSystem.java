// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard;
import com.hbm.hazard.transformer.HazardTransformer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
public final class HazardSystem {
    public static final List<Runnable> ADDONS = new ArrayList<>();
    public static final List<HazardTransformer> TRANSFORMERS = new ArrayList<>();
    public static final Map<Item, HazardData> ITEMS = new HashMap<>();
    public static void addon(Runnable addon) { ADDONS.add(addon); }
    public static void addTransformer(HazardTransformer transformer) { TRANSFORMERS.add(transformer); }
    public static void register(Item item, HazardData data) { ITEMS.put(item, data); }
}
