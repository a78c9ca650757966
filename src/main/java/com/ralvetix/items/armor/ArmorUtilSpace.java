/*
 * Answers armor questions with the base mod's armor-mod handler. The oxygen tank is searched for
 * only among the mods installed in the chest piece. Pressure sealing depends only on the suit
 * type. Corrosion protection accepts the insert itself or any armor piece holding it.
 */
package com.ralvetix.items.armor;

import com.hbm.handler.ArmorModHandler;
import com.hbm.items.armor.ModArmorItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Armor questions the atmosphere code asks: the worn oxygen tank, pressure seals and corrosion
 * protection.
 */
public final class ArmorUtilSpace {

    private ArmorUtilSpace() {}

    /**
     * The oxygen tank installed in the worn chestplate, or EMPTY. It is the stack the armor holds,
     * so setting its fuel changes the worn tank.
     */
    public static ItemStack getOxygenTank(Player player) {
        // Only the chest slot is looked at; tanks in other pieces are not found.
        ItemStack plate = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!ArmorModHandler.isArmor(plate)) return ItemStack.EMPTY;
        // The first ModOxyItem among the installed mods is returned, so a second tank is never
        // seen.
        for (ItemStack mod : ArmorModHandler.pryMods(plate)) {
            if (mod.getItem() instanceof ModOxyItem) return mod;
        }
        return ItemStack.EMPTY;
    }

    /** Suits built to hold pressure: the environment suit and the DNS suit. */
    public static boolean canSeal(ItemStack stack) {
        // Any other suit, and any item that is not ModArmorItem, returns false.
        return stack.getItem() instanceof ModArmorItem armor
                && (armor.suit() == ModArmorItem.Suit.ENVSUIT || armor.suit() == ModArmorItem.Suit.DNS);
    }

    /** The CMB insert, or a worn piece carrying it. */
    public static boolean isCorrosionProtection(ItemStack stack) {
        // The bare insert counts on its own, before any armor check.
        if (stack.is(ModArmorItemsSpace.INSERT_CMB.get())) return true;
        if (!ArmorModHandler.isArmor(stack)) return false;
        // An armor piece counts if any one of its installed mods is the insert.
        for (ItemStack mod : ArmorModHandler.pryMods(stack)) {
            if (mod.is(ModArmorItemsSpace.INSERT_CMB.get())) return true;
        }
        return false;
    }
}
