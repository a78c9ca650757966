// Stand-in for the HBM Nuclear Tech base mod (packet sync and wire), written for this project; not that program's code.
package com.hbm.packet.threading;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
public final class EncodedPayload implements CustomPacketPayload, AutoCloseable {
    public static final CustomPacketPayload.Type<EncodedPayload> EFFECTS = new CustomPacketPayload.Type<>(Identifier.parse("hbm:effects"));
    private final CustomPacketPayload.Type<EncodedPayload> type;
    private final ByteBuf buffer;
    public EncodedPayload(CustomPacketPayload.Type<EncodedPayload> type, ByteBuf buffer) { this.type = type; this.buffer = buffer; }
    public static EncodedPayload allocate(CustomPacketPayload.Type<EncodedPayload> type, int bodyBytes, int maxBodyBytes, boolean clientbound, boolean direct, boolean pooled) {
        return new EncodedPayload(type, Unpooled.buffer(bodyBytes, Math.max(bodyBytes, maxBodyBytes)));
    }
    public static StreamCodec<ByteBuf, EncodedPayload> variableCodec(CustomPacketPayload.Type<EncodedPayload> type, int min, int max, boolean direct) {
        return new StreamCodec<>() {
            public EncodedPayload decode(ByteBuf in) {
                int len = in.readInt();
                if (len < min || len > max) throw new DecoderException("Invalid packet length");
                return new EncodedPayload(type, in.readBytes(len));
            }
            public void encode(ByteBuf out, EncodedPayload p) { out.writeInt(p.buffer.readableBytes()); out.writeBytes(p.buffer, p.buffer.readerIndex(), p.buffer.readableBytes()); }
        };
    }
    public ByteBuf buffer() { return buffer; }
    public void release() { if (buffer.refCnt() > 0) buffer.release(); }
    @Override public void close() { release(); }
    @Override public CustomPacketPayload.Type<EncodedPayload> type() { return type; }
}
