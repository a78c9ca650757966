// Stand-in for the HBM Nuclear Tech base mod (fluid pipe tints), written for this project; not that program's code.
package com.hbm.api.fluidmk2;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.material.Fluid;
public final class FluidPipeTintData {
    public static final Map<Fluid, Integer> COLORS = new HashMap<>();
    public static int colorFor(Fluid fluid) { return COLORS.getOrDefault(fluid, 0xFFFFFF); }
}
