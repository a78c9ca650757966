// Stand-in for Minecraft (network codecs), written for this project; not that program's code.
package net.minecraft.network;
import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.network.codec.ByteBufCodecs;
public class Utf8String {
    /**
     * maxLength is ignored both ways, while Minecraft throws when the text is longer.
     */
    public static void write(ByteBuf buf, CharSequence text, int maxLength) { byte[] b = text.toString().getBytes(StandardCharsets.UTF_8); ByteBufCodecs.VAR_INT.encode(buf, b.length); buf.writeBytes(b); }
    public static String read(ByteBuf buf, int maxLength) { byte[] b = new byte[ByteBufCodecs.VAR_INT.decode(buf)]; buf.readBytes(b); return new String(b, StandardCharsets.UTF_8); }
}
