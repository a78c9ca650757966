// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet.layout;
import com.hbm.packet.threading.EncodedPayload;
public final class BlockDustBurstLayout {
    public static EncodedPayload encode(int blockState, double x, double y, double z, int count, double motion) {
        EncodedPayload p = EncodedPayload.allocate(EncodedPayload.EFFECTS, 40, 40, true, false, false);
        p.buffer().writeInt(blockState).writeDouble(x).writeDouble(y).writeDouble(z).writeInt(count).writeDouble(motion);
        return p;
    }
}
