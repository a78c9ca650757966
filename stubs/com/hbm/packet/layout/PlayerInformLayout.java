// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet.layout;
import com.hbm.packet.threading.EncodedPayload;
import java.nio.charset.StandardCharsets;
import net.minecraft.network.chat.Component;
public final class PlayerInformLayout {
    public static EncodedPayload encode(Component message, int id, int millis) {
        byte[] text = message.getString().getBytes(StandardCharsets.UTF_8);
        EncodedPayload p = EncodedPayload.allocate(EncodedPayload.EFFECTS, text.length + 12, text.length + 12, true, false, false);
        p.buffer().writeInt(id).writeInt(millis).writeInt(text.length).writeBytes(text);
        return p;
    }
}
