// Stand-in for the HBM Nuclear Tech base mod (heat handlers), written for this project; not that program's code.
package com.hbm.api.tile;
public interface HeatHandler {
    int getHeatStored();
    void setHeatStored(int heat);
}
