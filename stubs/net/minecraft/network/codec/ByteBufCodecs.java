// Stand-in for Minecraft (network codecs), written for this project; not that program's code.
package net.minecraft.network.codec;
import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarLong;
import net.minecraft.resources.ResourceKey;
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    /**
     * Decoding never stops at five bytes, while Minecraft throws past that.
     */
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((b, v) -> { int i = v; while ((i & ~0x7F) != 0) { b.writeByte(i & 0x7F | 0x80); i >>>= 7; } b.writeByte(i); },
        b -> { int v = 0, s = 0; byte x; do { x = b.readByte(); v |= (x & 0x7F) << s; s += 7; } while ((x & 0x80) != 0); return v; });
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarLong::write, VarLong::read);
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, v) -> Utf8String.write(b, v, 32767), b -> Utf8String.read(b, 32767));
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return c -> StreamCodec.of((b, l) -> { VAR_INT.encode(b, l.size()); for (V v : l) c.encode(b, v); },
            b -> { int n = VAR_INT.decode(b); List<V> l = new ArrayList<>(n); for (int i = 0; i < n; i++) l.add(c.decode(b)); return l; });
    }
    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((b, o) -> { b.writeBoolean(o.isPresent()); o.ifPresent(v -> codec.encode(b, v)); }, b -> b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty());
    }
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        return StreamCodec.of((b, v) -> VAR_INT.encode(b, b.registryAccess().lookupOrThrow(key).getId(v)), b -> b.registryAccess().lookupOrThrow(key).byId(VAR_INT.decode(b)));
    }
}
