// Stand-in for the HBM Nuclear Tech base mod (RTG pellets), written for this project; not that program's code.
package com.hbm.items.machine;
import net.minecraft.world.item.Item;
public class RTGPelletDepletedItem extends Item {
    public RTGPelletDepletedItem(Item.Properties props) { super(props); }
}
