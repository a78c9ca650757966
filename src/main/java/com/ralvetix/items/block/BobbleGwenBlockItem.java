/*
 * Binds the shared bobblehead block to its GWEN variant by passing the fixed type up to
 * TrinketBlockItem, so every stack of this item is that one bobblehead.
 */
package com.ralvetix.items.block;

import com.hbm.items.block.TrinketBlockItem;
import com.ralvetix.blocks.generic.BobbleTypeSpace;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * The GWEN bobblehead on the shared bobblehead block; its type is fixed.
 */
public class BobbleGwenBlockItem extends TrinketBlockItem<BobbleTypeSpace> {

    public BobbleGwenBlockItem(Block block, Item.Properties props) {
        super(block, props, BobbleTypeSpace.GWEN);
    }
}
