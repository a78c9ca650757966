// Stand-in for the HBM Nuclear Tech base mod (armor inserts), written for this project; not that program's code.
package com.hbm.items.armor;
import com.hbm.util.Hook;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
public class ModInsertItem extends ArmorModItem {
    public static final Hook<BiConsumer<ItemStack, Consumer<Component>>> EXTRA_LINES = new Hook<>();
    public final int durability;
    public final float damageMod, projectileMod, explosionMod, speed;
    public ModInsertItem(Item.Properties props, int durability, float damageMod, float projectileMod, float explosionMod, float speed) {
        super(props, 1, false, true, false, false); this.durability = durability; this.damageMod = damageMod; this.projectileMod = projectileMod; this.explosionMod = explosionMod; this.speed = speed;
    }
    @Override public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) {
        super.appendHoverText(stack, context, display, adder, flag);
        EXTRA_LINES.installed().values().forEach(h -> h.accept(stack, adder));
    }
}
