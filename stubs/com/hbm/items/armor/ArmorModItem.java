// Stand-in for the HBM Nuclear Tech base mod (armor mods), written for this project; not that program's code.
package com.hbm.items.armor;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
public class ArmorModItem extends Item {
    public final int type;
    public final boolean helmet, chestplate, leggings, boots;
    public ArmorModItem(Item.Properties props, int type, boolean helmet, boolean chestplate, boolean leggings, boolean boots) { super(props); this.type = type; this.helmet = helmet; this.chestplate = chestplate; this.leggings = leggings; this.boots = boots; }
    @Override public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) { addSpecificTooltip(stack, adder); }
    protected void addSpecificTooltip(ItemStack stack, Consumer<Component> adder) {}
    public void addDescription(List<Component> tooltip, ItemStack stack, ItemStack armor) {}
    public boolean ticksClient() { return false; }
    public void modUpdateClient(LivingEntity entity, ItemStack armor) {}
    public void collectModifiers(EquipmentSlot slot, Identifier id, BiConsumer<Holder<Attribute>, AttributeModifier> makeAttribute) {}
}
