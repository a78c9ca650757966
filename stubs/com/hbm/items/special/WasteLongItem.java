// Stand-in for the HBM Nuclear Tech base mod (nuclear waste), written for this project; not that program's code.
package com.hbm.items.special;
import net.minecraft.world.item.Item;
public class WasteLongItem extends Item {
    public WasteLongItem(Item.Properties props) { super(props); }
    public enum WasteClass {
        URANIUM235, URANIUM233, URANIUM238, PLUTONIUM239, PLUTONIUM240, PLUTONIUM241, THORIUM, NEPTUNIUM, AMERICIUM, SCHRABIDIUM, GHIORSIUM;
        public static final WasteClass[] VALUES = values();
    }
}
