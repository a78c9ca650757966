// Stand-in for Minecraft (network codecs), written for this project; not that program's code.
package net.minecraft.network;
import io.netty.buffer.ByteBuf;
public class VarLong {
    public static ByteBuf write(ByteBuf buf, long value) { while ((value & ~0x7FL) != 0) { buf.writeByte((int) (value & 0x7F) | 0x80); value >>>= 7; } return buf.writeByte((int) value); }
    /**
     * This never stops at ten bytes, while Minecraft throws past that.
     */
    public static long read(ByteBuf buf) { long v = 0; int s = 0; byte x; do { x = buf.readByte(); v |= (long) (x & 0x7F) << s; s += 7; } while ((x & 0x80) != 0); return v; }
}
