// Stand-in for the HBM Nuclear Tech base mod (overpressure), written for this project; not that program's code.
package com.hbm.interfaces;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
public interface OverpressureHandler {
    void explode(Level level, BlockPos pos);
}
