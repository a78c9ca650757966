// Stand-in for the HBM Nuclear Tech base mod (recipe registries), written for this project; not that program's code.
package com.hbm.inventory.recipes;
import java.util.ArrayList;
import java.util.List;
public final class ModRecipes {
    public static final List<Object> ADDONS = new ArrayList<>();
    public static void addon(Object registry) { ADDONS.add(registry); }
}
