// Stand-in for the HBM Nuclear Tech base mod (persistent block items), written for this project; not that program's code.
package com.hbm.items;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
public class PersistentInfoBlockItem extends BlockItem {
    public PersistentInfoBlockItem(Block block, Item.Properties props) { super(block, props); }
}
