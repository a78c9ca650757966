// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet.codec;
import com.hbm.lib.internal.UnsafeHolder;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import java.nio.charset.StandardCharsets;
public final class PacketValues {
    public static int varIntSize(int value) { int n = 1; while ((value & ~0x7F) != 0) { value >>>= 7; n++; } return n; }
    public static int utf8Length(String s, int maxChars, int maxBytes) {
        if (s.length() > maxChars) throw new EncoderException("String too long");
        int n = s.getBytes(StandardCharsets.UTF_8).length;
        if (n > maxBytes) throw new EncoderException("String too long");
        return n;
    }
    public static long putUtf8(Object base, long address, String s, int bytes) {
        int v = bytes;
        while ((v & ~0x7F) != 0) { UnsafeHolder.U.putByte(base, address++, (byte) (v & 0x7F | 0x80)); v >>>= 7; }
        UnsafeHolder.U.putByte(base, address++, (byte) v);
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) UnsafeHolder.U.putByte(base, address++, b);
        return address;
    }
    public static int getVarInt(Object base, long address, long limit) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            if (address >= limit) throw new DecoderException("Truncated VarInt");
            byte b = UnsafeHolder.U.getByte(base, address++);
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new DecoderException("VarInt too big");
    }
    public static String getUtf8(Object base, long address, int bytes, int maxChars) {
        byte[] out = new byte[bytes];
        for (int i = 0; i < bytes; i++) out[i] = UnsafeHolder.U.getByte(base, address + i);
        String s = new String(out, StandardCharsets.UTF_8);
        if (s.length() > maxChars) throw new DecoderException("String too long");
        return s;
    }
}
