// Stand-in for Minecraft (core types), written for this project; not that program's code.
package net.minecraft.core;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
    /**
     * This codec stores the position as one packed long, unlike Minecraft, whose codec stores it
     * as three ints.
     */
    public static final Codec<GlobalPos> CODEC = RecordCodecBuilder.create(i -> i.group(
        Identifier.CODEC.xmap(id -> ResourceKey.create(Registries.DIMENSION, id), ResourceKey::identifier).fieldOf("dimension").forGetter(GlobalPos::dimension),
        Codec.LONG.xmap(BlockPos::of, BlockPos::asLong).fieldOf("pos").forGetter(GlobalPos::pos)).apply(i, GlobalPos::new));
    public static final StreamCodec<ByteBuf, GlobalPos> STREAM_CODEC = StreamCodec.composite(ResourceKey.streamCodec(Registries.DIMENSION), GlobalPos::dimension,
        StreamCodec.<ByteBuf, Long>of(ByteBuf::writeLong, ByteBuf::readLong).map(BlockPos::of, BlockPos::asLong), GlobalPos::pos, GlobalPos::new);
    public static GlobalPos of(ResourceKey<Level> dimension, BlockPos pos) { return new GlobalPos(dimension, pos); }
}
