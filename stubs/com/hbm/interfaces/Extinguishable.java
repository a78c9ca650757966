// Stand-in for the HBM Nuclear Tech base mod (extinguishing), written for this project; not that program's code.
package com.hbm.interfaces;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
public interface Extinguishable {
    enum Agent {}
    void tryExtinguish(Level level, BlockPos pos, Agent agent);
}
