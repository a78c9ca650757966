// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.gen.nbt;
public interface LegacyPlacement {
    boolean alignToTerrain();
    int heightOffset();
}
