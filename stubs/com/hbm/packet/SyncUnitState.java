// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet;
import com.hbm.packet.threading.EncodedPayload;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
public final class SyncUnitState {
    private final SyncUnitSchema schema;
    private Snapshot snapshot;
    private boolean captured;
    public SyncUnitState(SyncUnitSchema schema) { this.schema = schema; }
    public void publish(long units) { publish(units, false); }
    public void publish(long units, boolean event) {
        long base = snapshot == null ? 0L : snapshot.revision;
        ByteBuf body = Unpooled.buffer();
        SyncUnitFrame.writeUnits(schema, schema.syncUnitMask(), body);
        byte[] bytes = new byte[body.readableBytes()];
        body.readBytes(bytes);
        snapshot = new Snapshot(SyncWire.nextRevision(), base, units, bytes, event);
    }
    void capture(long units, long revision) { captured = true; publish(units); }
    public boolean captured() { return captured; }
    public Snapshot snapshot() { return snapshot; }
    public void release() { snapshot = null; captured = false; }
    public record Snapshot(long revision, long previous, long changed, byte[] body, boolean event) {
        public long base(long known) { return known == previous ? previous : 0L; }
        public long selectedUnits(long base) { return base == 0L ? -1L : changed; }
        public void writeBody(long mask, ByteBuf out) {
            ByteBuf in = Unpooled.wrappedBuffer(body);
            long all = in.readLong();
            out.writeLong(all & mask);
            out.writeBytes(in);
        }
        public EncodedPayload retainFrame(long pos, int typeId, long base, long units) {
            EncodedPayload p = EncodedPayload.allocate(EncodedPayload.EFFECTS, body.length + 28, Integer.MAX_VALUE, true, false, false);
            p.buffer().writeLong(pos).writeInt(typeId).writeLong(revision).writeLong(base).writeBytes(body);
            return p;
        }
    }
}
