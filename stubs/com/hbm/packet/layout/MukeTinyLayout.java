// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet.layout;
import com.hbm.packet.threading.EncodedPayload;
public final class MukeTinyLayout {
    public static EncodedPayload encode(double x, double y, double z) {
        EncodedPayload p = EncodedPayload.allocate(EncodedPayload.EFFECTS, 24, 24, true, false, false);
        p.buffer().writeDouble(x).writeDouble(y).writeDouble(z);
        return p;
    }
}
