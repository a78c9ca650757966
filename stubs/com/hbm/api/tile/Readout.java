// Stand-in for the HBM Nuclear Tech base mod (machine readouts), written for this project; not that program's code.
package com.hbm.api.tile;
import net.minecraft.network.chat.Component;
public final class Readout {
    public static String heatUnits(long heat) { return heat + " TU"; }
    public static Component heat(String units) { return Component.translatable("overlay.hbm.heat", units); }
}
