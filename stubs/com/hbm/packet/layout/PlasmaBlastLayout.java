// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet.layout;
import com.hbm.packet.threading.EncodedPayload;
public final class PlasmaBlastLayout {
    public static EncodedPayload encode(double x, double y, double z, float r, float g, float b, float pitch, float yaw, float scale) {
        EncodedPayload p = EncodedPayload.allocate(EncodedPayload.EFFECTS, 48, 48, true, false, false);
        p.buffer().writeDouble(x).writeDouble(y).writeDouble(z).writeFloat(r).writeFloat(g).writeFloat(b).writeFloat(pitch).writeFloat(yaw).writeFloat(scale);
        return p;
    }
}
