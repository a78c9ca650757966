// Stand-in for the HBM Nuclear Tech base mod (trinket items), written for this project; not that program's code.
package com.hbm.items.block;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
public class TrinketBlockItem<T> extends BlockItem {
    public final T type;
    public TrinketBlockItem(Block block, Item.Properties props, T type) { super(block, props); this.type = type; }
}
