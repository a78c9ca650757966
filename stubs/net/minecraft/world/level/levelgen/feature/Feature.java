// Stand-in for Minecraft (features), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.feature;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.WorldDimensions;
public interface Feature<FC> {
    /** A configured feature: its registered type, decoded from "config". */
    Codec<Feature<?>> CODEC = Codec.of(v -> v, o -> WorldDimensions.dispatch(Map.of(), o, true));
    MapCodec<? extends Feature> codec();
    boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin);
}
