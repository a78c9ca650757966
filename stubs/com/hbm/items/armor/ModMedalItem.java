// Stand-in for the HBM Nuclear Tech base mod (armor medals), written for this project; not that program's code.
package com.hbm.items.armor;
import net.minecraft.world.item.Item;
public class ModMedalItem extends ArmorModItem {
    public ModMedalItem(Item.Properties props) { super(props, 2, false, true, false, false); }
}
