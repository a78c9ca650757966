// Stand-in for the HBM Nuclear Tech base mod (RTG pellets), written for this project; not that program's code.
package com.hbm.items.machine;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;
public class RTGPelletItem extends Item {
    public final int heat, maxHeat;
    public Supplier<? extends Item> decayItem;
    public long lifespan;
    public double radiation;
    public RTGPelletItem(Item.Properties props, int heat) { this(props, heat, heat); }
    public RTGPelletItem(Item.Properties props, int heat, int maxHeat) { super(props); this.heat = heat; this.maxHeat = maxHeat; }
    public RTGPelletItem setDecays(Supplier<? extends Item> decayItem, long lifespan, double radiation) { this.decayItem = decayItem; this.lifespan = lifespan; this.radiation = radiation; return this; }
}
