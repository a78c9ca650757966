// Stand-in for the HBM Nuclear Tech base mod (described block items), written for this project; not that program's code.
package com.hbm.items;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
public class DescBlockItem extends BlockItem {
    public final int lines;
    public final Desc style;
    public DescBlockItem(Block block, Item.Properties props, int lines) { this(block, props, lines, Desc.MACHINE); }
    public DescBlockItem(Block block, Item.Properties props, int lines, Desc style) { super(block, props); this.lines = lines; this.style = style; }
    public enum Desc { MACHINE, PLAIN }
}
