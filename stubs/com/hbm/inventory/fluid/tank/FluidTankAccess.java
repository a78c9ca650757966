// Stand-in for the HBM Nuclear Tech base mod (fluid tanks), written for this project; not that program's code.
package com.hbm.inventory.fluid.tank;
public interface FluidTankAccess {
    int tankCount();
    FluidTankNTM tank(int index);
}
