// Stand-in for the HBM Nuclear Tech base mod (siren tracks), written for this project; not that program's code.
package com.hbm.items.machine;
import net.minecraft.world.item.Item;
public class CassetteItem extends Item {
    public CassetteItem(Item.Properties props) { super(props); }
    public enum TrackType { NULL, DISEMBODIED, SUICIDE }
}
