// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import io.netty.buffer.ByteBuf;
public interface SyncUnitSchema {
    long syncUnitMask();
    void writeSyncUnit(int unit, ByteBuf out);
    void readSyncUnit(int unit, ByteBuf in);
    default void writeInitialExtras(ByteBuf out) {}
    default void readInitialExtras(ByteBuf in) {}
    default void afterSyncUnits(long units) {}
    default void afterInitialSyncUnits() {}
    default boolean afterRelayedSyncUnits(long units, boolean initial) { return false; }
    default boolean initialMatchesSyncUnits() { return true; }
}
