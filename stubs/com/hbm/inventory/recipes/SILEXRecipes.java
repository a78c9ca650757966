// Stand-in for the HBM Nuclear Tech base mod (SILEX recipes), written for this project; not that program's code.
package com.hbm.inventory.recipes;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;
public final class SILEXRecipes {
    public static final List<TinyWaste> TINY_WASTE = new ArrayList<>();
    public static void addonTinyWaste(TinyWaste[] entries) { TINY_WASTE.addAll(List.of(entries)); }
    public record TinyWaste(Supplier<? extends Item> tiny, Supplier<? extends Item> full) {}
}
