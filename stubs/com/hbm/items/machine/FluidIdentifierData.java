// Stand-in for the HBM Nuclear Tech base mod (fluid identifiers), written for this project; not that program's code.
package com.hbm.items.machine;
import net.minecraft.world.level.material.Fluid;
public record FluidIdentifierData(Fluid primary, Fluid secondary) {
    public static final FluidIdentifierData EMPTY = new FluidIdentifierData(null, null);
}
