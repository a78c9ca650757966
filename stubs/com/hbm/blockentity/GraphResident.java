// Stand-in for the HBM Nuclear Tech base mod (power graph members), written for this project; not that program's code.
package com.hbm.blockentity;
import net.minecraft.server.level.ServerLevel;
public interface GraphResident {
    default void onGraphLoad(ServerLevel level) {}
}
