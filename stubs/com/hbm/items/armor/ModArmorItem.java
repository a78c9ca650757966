// Stand-in for the HBM Nuclear Tech base mod (armor suits), written for this project; not that program's code.
package com.hbm.items.armor;
import com.hbm.handler.ArmorModHandler;
import com.hbm.util.Hook;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
public class ModArmorItem extends Item {
    public static final Hook<BiConsumer<ItemStack, Consumer<Component>>> EXTRA_LINES = new Hook<>();
    public final Suit suit;
    public ModArmorItem(Item.Properties props, Suit suit) { super(props); this.suit = suit; }
    /** The suit's lines from the hooks, then each installed mod's description. */
    @Override public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) {
        EXTRA_LINES.installed().values().forEach(h -> h.accept(stack, adder));
        List<Component> mods = new ArrayList<>();
        for (ItemStack mod : ArmorModHandler.pryMods(stack)) if (mod.getItem() instanceof ArmorModItem m) m.addDescription(mods, mod, stack);
        mods.forEach(adder);
    }
    public Suit suit() { return suit; }
    public enum Suit { DNS, ENVSUIT }
}
