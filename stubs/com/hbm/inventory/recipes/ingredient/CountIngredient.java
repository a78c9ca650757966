// Stand-in for the HBM Nuclear Tech base mod (counted ingredients), written for this project; not that program's code.
package com.hbm.inventory.recipes.ingredient;
import com.hbm.inventory.material.MaterialTags;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
public record CountIngredient(Predicate<ItemStack> ingredient, int count, List<ItemStack> display) implements Predicate<ItemStack> {
    public static CountIngredient of(TagKey<Item> tag, int count) { Set<Item> items = MaterialTags.members(tag); return new CountIngredient(s -> items.contains(s.getItem()), count, items.stream().map(i -> new ItemStack(i, count)).toList()); }
    public static CountIngredient of(ItemLike item) { return of(item, 1); }
    public static CountIngredient of(ItemLike item, int count) { return new CountIngredient(s -> s.is(item.asItem()), count, List.of(new ItemStack(item.asItem(), count))); }
    public boolean test(ItemStack stack) { return ingredient.test(stack) && stack.getCount() >= count; }
    public List<ItemStack> displayStacks() { return display; }
    public ItemStack extractForCyclingDisplay(long millis, int period) {
        return display.isEmpty() ? ItemStack.EMPTY : display.get((int) (millis / (period * 50L) % display.size())).copy();
    }
}
