// Stand-in for the HBM Nuclear Tech base mod (lore items), written for this project; not that program's code.
package com.hbm.items.special;
import net.minecraft.world.item.Item;
public class CustomLoreItem extends Item {
    public CustomLoreItem(Item.Properties props) { super(props); }
}
