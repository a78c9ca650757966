// Stand-in for the HBM Nuclear Tech base mod (expensive-mode items), written for this project; not that program's code.
package com.hbm.items;
import net.minecraft.world.item.Item;
public class ExpensiveItem extends Item {
    public ExpensiveItem(Item.Properties props) { super(props); }
}
