// Stand-in for the HBM Nuclear Tech base mod (fluid traits), written for this project; not that program's code.
package com.hbm.inventory.fluid.trait;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
public final class FluidTraitRegistry {
    public static final List<String> NAMES = new ArrayList<>();
    public static final Map<String, Class<? extends FluidTrait>> TYPES = new HashMap<>();
    public static void insertAfter(String after, String name, Class<? extends FluidTrait> type) {
        int i = NAMES.indexOf(after);
        NAMES.add(i < 0 ? NAMES.size() : i + 1, name);
        TYPES.put(name, type);
    }
}
