// Stand-in for Minecraft (carvers), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.carver;
import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.CarverOutput;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
public interface WorldCarver {
    /** A configured carver: its registered type, decoded from "config". */
    Codec<WorldCarver> CODEC = Codec.of(v -> v, o -> WorldDimensions.dispatch(Map.of(), o, true));
    interface CarveSkipChecker { boolean shouldSkip(double dx, double dy, double dz, int y); }
    boolean carve(WorldGenerationContext context, RandomSource random, ChunkPos chunkPos, ChunkPos sourceChunkPos, CarverOutput output);
    boolean isStartChunk(RandomSource random);
    default int getRange() { return 4; }
    static boolean canReach(ChunkPos chunk, double x, double z, int step, int distance, float thickness) {
        double dx = x - chunk.getMiddleBlockX(), dz = z - chunk.getMiddleBlockZ(), left = distance - step, r = thickness + 2.0F + 16.0F;
        return dx * dx + dz * dz - left * left <= r * r;
    }
}
