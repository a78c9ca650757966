// Stand-in for the HBM Nuclear Tech base mod (ability swords), written for this project; not that program's code.
package com.hbm.items.tool;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
public class SwordAbilityItem extends Item {
    public SwordAbilityItem(Item.Properties props) { super(props); }
    public static Item.Properties swordProperties(ToolTier tier, float damage, double speed, TagKey<Item> repair) { return new Item.Properties().stacksTo(1); }
}
