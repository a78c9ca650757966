// Stand-in for the HBM Nuclear Tech base mod (flasks), written for this project; not that program's code.
package com.hbm.items.food;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
public class FlaskItem extends Item {
    public static final Consumable CONSUMABLE = Consumables.DEFAULT_DRINK;
    public FlaskItem(Item.Properties props) { super(props); }
}
