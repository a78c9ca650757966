// Stand-in for the HBM Nuclear Tech base mod (plushie items), written for this project; not that program's code.
package com.hbm.items.block;
import com.hbm.blocks.generic.PlushieBlock;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
public class PlushieBlockItem extends BlockItem {
    public final PlushieBlock.Plushie type;
    public PlushieBlockItem(Block block, Item.Properties props, PlushieBlock.Plushie type) { super(block, props); this.type = type; }
}
