// Stand-in for the HBM Nuclear Tech base mod (energy networks), written for this project; not that program's code.
package com.hbm.api.energymk2;
import net.minecraft.server.level.ServerLevel;
public interface EnergyHandler {
    long getPower();
    void setPower(long power);
    long getMaxPower();
    default void onGraphLoad(ServerLevel level) {}
}
