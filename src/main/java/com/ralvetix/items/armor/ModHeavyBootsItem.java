/*
 * Defines a boots armor mod that can also be worn as plain boots. Its static pulls check decides
 * from the player's state and feet slot whether the heavy-boots pull applies. The remaining
 * methods build the item's own tooltip and the line shown when it is installed in other armor.
 */
package com.ralvetix.items.armor;

import com.hbm.handler.ArmorModHandler;
import com.hbm.items.armor.ArmorModItem;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Heavy boots armor module. Pulls the wearing player downward while they are
 * crouching and mid-air, whether worn directly as boots or installed as a
 * mod in the boots slot.
 */
public class ModHeavyBootsItem extends ArmorModItem {

    public ModHeavyBootsItem(Item.Properties properties) {
        super(properties, 3, false, false, false, true);
    }

    /**
     * Returns true only when the player is crouching and airborne and the feet stack either is
     * this item or holds one at mod index 3, the same number passed to the superclass constructor.
     * A crouch on the ground, or falling without crouching, gives false before the feet slot is
     * read.
     */
    public static boolean pulls(Player player) {
        if (player.isShiftKeyDown() && !player.onGround()) {
            ItemStack feet = player.getItemBySlot(EquipmentSlot.FEET);
            return feet.getItem() instanceof ModHeavyBootsItem
                    || ArmorModHandler.modItem(feet, 3) instanceof ModHeavyBootsItem;
        }
        return false;
    }

    @Override
    protected void addSpecificTooltip(ItemStack stack, Consumer<Component> adder) {
        adder.accept(Component.translatable("desc.ralvetix.armorMod.heavy_boots").withStyle(ChatFormatting.BLUE));
        adder.accept(Component.translatable("desc.ralvetix.armorMod.heavy_boots.crouch").withStyle(ChatFormatting.BLUE));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> adder, TooltipFlag flag) {
        // The superclass lines come first, so the standalone hint and the two warnings always
        // follow them.
        super.appendHoverText(stack, context, display, adder, flag);

        adder.accept(Component.translatable("desc.ralvetix.armorMod.heavy_boots.alone").withStyle(ChatFormatting.GOLD));
        adder.accept(Component.translatable("desc.ralvetix.armorMod.heavy_boots.warning1").withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        adder.accept(Component.translatable("desc.ralvetix.armorMod.heavy_boots.warning2").withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }

    @Override
    public void addDescription(List<Component> tooltip, ItemStack stack, ItemStack armor) {
        // The fast-fall label is passed as a second translation argument after the item's name.
        tooltip.add(Component.translatable("desc.ralvetix.armorMod.heavy_boots.installed", stack.getHoverName(), Component.translatable("armor.fastFall"))
                .withStyle(ChatFormatting.DARK_PURPLE));
    }
}
