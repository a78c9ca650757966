// Stand-in for the HBM Nuclear Tech base mod (blowtorches), written for this project; not that program's code.
package com.hbm.items.tool;
import net.minecraft.world.item.Item;
public class BlowtorchItem extends Item {
    public BlowtorchItem(Item.Properties props) { super(props); }
}
