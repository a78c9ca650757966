/*
 * Defines an armor mod that inherits its behaviour from ModCloudItem. It overrides the tooltip
 * text and the attribute modifiers. The only modifier it contributes is a movement-speed
 * multiplier.
 */
package com.ralvetix.items.armor;

import com.hbm.items.armor.ModCloudItem;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * V1 armor module. Keeps {@link ModCloudItem}'s behaviour and replaces its
 * attribute modifiers with a movement-speed bonus.
 */
public class ModV1Item extends ModCloudItem {

    private static final double SPEED = 0.5;

    public ModV1Item(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected void addSpecificTooltip(ItemStack stack, Consumer<Component> adder) {
        adder.accept(Component.translatable("desc.ralvetix.armorMod.v1").withStyle(ChatFormatting.RED));
    }

    @Override
    public void addDescription(List<Component> tooltip, ItemStack stack, ItemStack armor) {
        tooltip.add(Component.translatable("desc.ralvetix.armorMod.v1.installed", stack.getHoverName())
                .withStyle(ChatFormatting.RED));
    }

    /**
     * Super is not called, so this single speed modifier is the only one emitted, and slot and id
     * go unused. SPEED_ID comes from the parent class. ADD_MULTIPLIED_TOTAL scales the final speed
     * by 1 + 0.5, so a base speed of 0.1 becomes 0.15.
     */
    @Override
    public void collectModifiers(EquipmentSlot slot, Identifier id, BiConsumer<Holder<Attribute>, AttributeModifier> makeAttribute) {
        makeAttribute.accept(Attributes.MOVEMENT_SPEED,
                new AttributeModifier(SPEED_ID, SPEED, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
    }
}
