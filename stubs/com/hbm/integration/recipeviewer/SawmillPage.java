// Stand-in for the HBM Nuclear Tech base mod (recipe viewer integration), written for this project; not that program's code.
package com.hbm.integration.recipeviewer;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
public final class SawmillPage {
    public record Recipe(Identifier id, List<ItemStack> input, ItemStack output, float sawdustChance) {}
}
