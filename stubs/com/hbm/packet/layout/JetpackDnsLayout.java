// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet.layout;
import com.hbm.packet.threading.EncodedPayload;
public final class JetpackDnsLayout {
    public static EncodedPayload encode(int entityId) {
        EncodedPayload p = EncodedPayload.allocate(EncodedPayload.EFFECTS, 4, 4, true, false, false);
        p.buffer().writeInt(entityId);
        return p;
    }
}
