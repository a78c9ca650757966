// Stand-in for Minecraft (hands), written for this project; not that program's code.
package net.minecraft.world;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
public enum InteractionHand {
    MAIN_HAND, OFF_HAND;
    public static final StreamCodec<ByteBuf, InteractionHand> STREAM_CODEC = StreamCodec.of((b, h) -> b.writeByte(h.ordinal()), b -> values()[b.readByte()]);
}
