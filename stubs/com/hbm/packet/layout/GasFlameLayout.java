// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet.layout;
import com.hbm.packet.threading.EncodedPayload;
public final class GasFlameLayout {
    public static EncodedPayload encode(double x, double y, double z, double mx, double my, double mz, float scale) {
        EncodedPayload p = EncodedPayload.allocate(EncodedPayload.EFFECTS, 52, 52, true, false, false);
        p.buffer().writeDouble(x).writeDouble(y).writeDouble(z).writeDouble(mx).writeDouble(my).writeDouble(mz).writeFloat(scale);
        return p;
    }
}
