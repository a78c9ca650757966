// Stand-in for the HBM Nuclear Tech base mod (handlers), written for this project; not that program's code.
package com.hbm.handler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.world.level.ItemLike;
public final class FuelHandler {
    public static final List<Consumer<BiConsumer<ItemLike, Integer>>> ADDONS = new ArrayList<>();
    public static final Map<ItemLike, Integer> BURN_TIMES = new HashMap<>();
    public static void addon(Consumer<BiConsumer<ItemLike, Integer>> addon) { ADDONS.add(addon); addon.accept(BURN_TIMES::put); }
}
