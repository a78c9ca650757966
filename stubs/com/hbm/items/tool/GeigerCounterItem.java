// Stand-in for the HBM Nuclear Tech base mod (geiger counters), written for this project; not that program's code.
package com.hbm.items.tool;
import net.minecraft.world.item.Item;
public class GeigerCounterItem extends Item {
    public GeigerCounterItem(Item.Properties props) { super(props); }
}
