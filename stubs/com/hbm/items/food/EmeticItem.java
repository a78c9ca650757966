// Stand-in for the HBM Nuclear Tech base mod (emetics), written for this project; not that program's code.
package com.hbm.items.food;
import net.minecraft.world.item.Item;
public class EmeticItem extends Item {
    public EmeticItem(Item.Properties props) { super(props); }
}
