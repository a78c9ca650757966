// Stand-in for Minecraft (network codecs), written for this project; not that program's code.
package net.minecraft.network;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }
}
