// Stand-in for the HBM Nuclear Tech base mod (fluid identifiers), written for this project; not that program's code.
package com.hbm.items.machine;
import net.minecraft.world.item.Item;
public class FluidIdentifierItem extends Item {
    public FluidIdentifierItem(Item.Properties props) { super(props); }
}
