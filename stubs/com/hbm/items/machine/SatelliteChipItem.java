// Stand-in for the HBM Nuclear Tech base mod (satellite chips), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.items.SatelliteFrequencyProvider;
import net.minecraft.world.item.Item;
public class SatelliteChipItem extends Item implements SatelliteFrequencyProvider {
    public SatelliteChipItem(Item.Properties props) { super(props); }
}
