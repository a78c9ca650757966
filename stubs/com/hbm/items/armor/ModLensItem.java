// Stand-in for the HBM Nuclear Tech base mod (neutrino lens), written for this project; not that program's code.
package com.hbm.items.armor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
public class ModLensItem extends ArmorModItem {
    public static final Map<Supplier<? extends Block>, Supplier<? extends Block>> ALIASES = new LinkedHashMap<>();
    public static final List<Target> TARGETS = new ArrayList<>();
    public ModLensItem(Item.Properties props) { super(props, 0, true, false, false, false); }
    public static void alias(Supplier<? extends Block> block, Supplier<? extends Block> as) { ALIASES.put(block, as); }
    public static void addTarget(Supplier<? extends Block> block, int range, Component marker, int color) { TARGETS.add(new Target(block, range, marker, color)); }
    public record Target(Supplier<? extends Block> block, int range, Component marker, int color) {}
}
