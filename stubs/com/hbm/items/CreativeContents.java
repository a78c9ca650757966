// Stand-in for the HBM Nuclear Tech base mod (creative tab contents), written for this project; not that program's code.
package com.hbm.items;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
public final class CreativeContents {
    public static final Map<Tab, List<Edit>> EDITS = new EnumMap<>(Tab.class);
    public enum Tab { BLOCKS, MACHINES, PARTS, CONTROL, TEMPLATES, CONSUMABLES, MISSILES, NUKES }
    public record Edit(String kind, Identifier anchor, Supplier<ItemStack> stack) {}
    static void add(Tab tab, Edit edit) { EDITS.computeIfAbsent(tab, k -> new ArrayList<>()).add(edit); }
    public static void insertAfter(Tab tab, Identifier anchor, Supplier<ItemStack> stack) { add(tab, new Edit("after", anchor, stack)); }
    public static void insertBefore(Tab tab, Identifier anchor, Supplier<ItemStack> stack) { add(tab, new Edit("before", anchor, stack)); }
    public static void remove(Tab tab, Identifier id) { add(tab, new Edit("remove", id, null)); }
}
