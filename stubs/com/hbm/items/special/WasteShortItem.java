// Stand-in for the HBM Nuclear Tech base mod (nuclear waste), written for this project; not that program's code.
package com.hbm.items.special;
import net.minecraft.world.item.Item;
public class WasteShortItem extends Item {
    public final Kind kind;
    public WasteShortItem(Item.Properties props, Kind kind) { super(props); this.kind = kind; }
    public interface Kind { String label(); }
    public enum WasteClass {
        URANIUM233(2500, 0), URANIUM235(2500, 0), URANIUM238(1000, 0), PLUTONIUM239(3500, 500), PLUTONIUM240(4000, 500), PLUTONIUM241(4500, 1000), THORIUM(1000, 0), NEPTUNIUM(3000, 500), AMERICIUM(5000, 1500), CURIUM(5000, 2500), SCHRABIDIUM(7500, 2500), GHIORSIUM(10000, 5000);
        public static final WasteClass[] VALUES = values();
        public final int liquid, gas;
        WasteClass(int liquid, int gas) { this.liquid = liquid; this.gas = gas; }
    }
}
