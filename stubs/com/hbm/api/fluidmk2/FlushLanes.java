// Stand-in for the HBM Nuclear Tech base mod (fluid networks), written for this project; not that program's code.
package com.hbm.api.fluidmk2;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import java.util.LinkedHashMap;
import java.util.Map;
public class FlushLanes {
    public final Map<FluidTankNTM, FlushFaces> lanes = new LinkedHashMap<>();
    public void add(FluidTankNTM tank, FlushFaces faces) { lanes.put(tank, faces); }
}
