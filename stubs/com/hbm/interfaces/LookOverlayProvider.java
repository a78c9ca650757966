// Stand-in for the HBM Nuclear Tech base mod (look overlays), written for this project; not that program's code.
package com.hbm.interfaces;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
public interface LookOverlayProvider {
    void buildLookOverlay(Level level, BlockPos pos, LookOverlay info);
}
