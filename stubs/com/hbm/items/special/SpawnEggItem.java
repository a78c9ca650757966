// Stand-in for the HBM Nuclear Tech base mod (spawn eggs), written for this project; not that program's code.
package com.hbm.items.special;
import net.minecraft.world.item.Item;
public class SpawnEggItem extends Item {
    public SpawnEggItem(Item.Properties props) { super(props); }
}
