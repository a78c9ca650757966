// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import io.netty.buffer.ByteBuf;
public final class SyncUnitFrame {
    public static void writeUnits(SyncUnitSchema schema, long units, ByteBuf out) {
        out.writeLong(units);
        for (int u = 0; u < 64; u++) if ((units >>> u & 1L) != 0) schema.writeSyncUnit(u, out);
    }
    public static void writeInitial(SyncUnitSchema schema, ByteBuf out) { writeUnits(schema, schema.syncUnitMask(), out); }
    public static long readUnits(SyncUnitSchema schema, ByteBuf in, boolean initial) {
        long units = in.readLong();
        for (int u = 0; u < 64; u++) if ((units >>> u & 1L) != 0) schema.readSyncUnit(u, in);
        return units;
    }
    public static long readUnits(SyncUnitSchema schema, ByteBuf in, boolean initial, SyncUnitState capture, long revision) {
        long units = readUnits(schema, in, initial);
        capture.capture(units, revision);
        return units;
    }
    public static void readInitial(SyncUnitSchema schema, ByteBuf in) { readUnits(schema, in, true); schema.afterInitialSyncUnits(); }
    public static void read(SyncUnitSchema schema, ByteBuf in) { schema.afterSyncUnits(readUnits(schema, in, false)); }
}
