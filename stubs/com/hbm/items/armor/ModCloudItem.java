// Stand-in for the HBM Nuclear Tech base mod (armor mods), written for this project; not that program's code.
package com.hbm.items.armor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
public class ModCloudItem extends ArmorModItem {
    protected static final Identifier SPEED_ID = Identifier.fromNamespaceAndPath("hbm", "armor_mod_speed");
    public ModCloudItem(Item.Properties props) { super(props, 1, false, true, false, false); }
}
