// Stand-in for the HBM Nuclear Tech base mod (armor suit effects), written for this project; not that program's code.
package com.hbm.items.armor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
public final class ArmorSuitEffects {
    public static Jetpack jetpackKind(Player player) {
        return player.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof ModArmorItem a && a.suit() == ModArmorItem.Suit.DNS ? Jetpack.DNS : Jetpack.NONE;
    }
    public static boolean hasEnvsuitSwim(Player player) { return player.getItemBySlot(EquipmentSlot.FEET).getItem() instanceof ModArmorItem a && a.suit() == ModArmorItem.Suit.ENVSUIT; }
    public enum Jetpack { NONE, BRAKE, DNS }
}
