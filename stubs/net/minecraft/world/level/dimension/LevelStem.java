// Stand-in for Minecraft (a dimension: its type and generator), written for this project; not that program's code.
package net.minecraft.world.level.dimension;
import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.WorldDimensions;
public record LevelStem(Holder<DimensionType> type, ChunkGenerator generator) {
    public static final Codec<LevelStem> CODEC = Codec.of(v -> v, o -> { Map<?, ?> m = (Map<?, ?>) o; return new LevelStem(WorldDimensions.holder("dimension_type", m.get("type"), DimensionType.CODEC), ChunkGenerator.CODEC.decode(m.get("generator"))); });
}
