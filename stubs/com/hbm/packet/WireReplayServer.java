// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import net.minecraft.world.level.block.entity.BlockEntity;
public interface WireReplayServer {
    boolean skipsViewerTicks();
    void resendWhenCaughtUp(BlockEntity blockEntity);
}
