// Stand-in for the HBM Nuclear Tech base mod (fluid traits), written for this project; not that program's code.
package com.hbm.inventory.fluid.trait;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
public class PollutingTrait implements FluidTrait {
    public final Map<FluidReleaseType, Float> release = new EnumMap<>(FluidReleaseType.class);
    public void onRelease(Level level, BlockPos pos, FluidTankNTM tank, int amount, FluidReleaseType type) {}
}
