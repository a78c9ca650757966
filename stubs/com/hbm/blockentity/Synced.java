// Stand-in for the HBM Nuclear Tech base mod (block entity sync), written for this project; not that program's code.
package com.hbm.blockentity;
import net.minecraft.server.level.ServerPlayer;
public interface Synced {
    void syncTo(ServerPlayer player);
    void markChanged();
}
