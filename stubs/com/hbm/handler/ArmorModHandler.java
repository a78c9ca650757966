// Stand-in for the HBM Nuclear Tech base mod (handlers), written for this project; not that program's code.
package com.hbm.handler;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
public final class ArmorModHandler {
    public static final int SLOTS = 8;
    public static final Map<ItemStack, ItemStack[]> MODS = new IdentityHashMap<>();
    public static boolean isArmor(ItemStack stack) { return stack.get(DataComponents.EQUIPPABLE) != null; }
    public static ItemStack[] pryMods(ItemStack armor) {
        return MODS.computeIfAbsent(armor, k -> { ItemStack[] a = new ItemStack[SLOTS]; java.util.Arrays.fill(a, ItemStack.EMPTY); return a; });
    }
    public static boolean hasMods(ItemStack armor) { for (ItemStack s : pryMods(armor)) if (!s.isEmpty()) return true; return false; }
    public static ItemStack pryMod(ItemStack armor, int slot) { return pryMods(armor)[slot].copy(); }
    public static Item modItem(ItemStack armor, int slot) { ItemStack s = pryMods(armor)[slot]; return s.isEmpty() ? null : s.getItem(); }
    public static void applyMod(ItemStack armor, ItemStack mod) {
        ItemStack[] mods = pryMods(armor);
        if (mod.getItem() instanceof com.hbm.items.armor.ArmorModItem m) { mods[m.type] = mod.copy(); return; }
        for (int i = 0; i < SLOTS; i++) if (!mods[i].isEmpty() && mods[i].is(mod.getItem())) { mods[i] = mod.copy(); return; }
        for (int i = 0; i < SLOTS; i++) if (mods[i].isEmpty()) { mods[i] = mod.copy(); return; }
    }
}
