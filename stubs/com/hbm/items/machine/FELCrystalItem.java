// Stand-in for the HBM Nuclear Tech base mod (FEL crystals), written for this project; not that program's code.
package com.hbm.items.machine;
import net.minecraft.world.item.Item;
public class FELCrystalItem extends Item {
    public final EnumWavelengths wavelength;
    public FELCrystalItem(Item.Properties props, EnumWavelengths wavelength) { super(props); this.wavelength = wavelength; }
}
