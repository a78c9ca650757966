// Stand-in for the HBM Nuclear Tech base mod (dosimeters), written for this project; not that program's code.
package com.hbm.items.tool;
import net.minecraft.world.item.Item;
public class DosimeterItem extends Item {
    public DosimeterItem(Item.Properties props) { super(props); }
}
