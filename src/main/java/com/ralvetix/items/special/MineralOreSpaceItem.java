/*
 * Defines one item class for the mineral-ore clumps. Each instance is bound to a Clump constant,
 * and that constant's Material supplies the single grey tooltip line.
 */
package com.ralvetix.items.special;

import com.hbm.inventory.material.Material;
import com.ralvetix.inventory.material.MatsSpace;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * A clump broken out of mineral ore, one item per clump; its tooltip names the metal it holds.
 */
public class MineralOreSpaceItem extends Item {

    public final Clump clump;

    public MineralOreSpaceItem(Item.Properties props, Clump clump) {
        super(props);
        this.clump = clump;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> adder, TooltipFlag flag) {
        // The line depends only on the item's clump and never on the stack, so every stack of one
        // item shows the same translated material name.
        adder.accept(Component.translatable(clump.material.translationKey()).withStyle(ChatFormatting.GRAY));
    }

    /**
     * Four clumps, each carrying the Material whose translation key the tooltip uses; an item's
     * constant is fixed when the item is constructed.
     */
    public enum Clump {
        NICKEL(MatsSpace.MAT_NICKEL),
        ZINC(MatsSpace.MAT_ZINC),
        GALLIUM(MatsSpace.MAT_GALLIUM),
        HAFNIUM(MatsSpace.MAT_HAFNIUM);

        public final Material material;

        Clump(Material material) {
            this.material = material;
        }
    }
}
