// Stand-in for Minecraft (cave carver), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.carver;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.FloatProvider;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.CarverOutput;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
public class CaveWorldCarver implements WorldCarver {
    private final float probability;
    private final HeightProvider y;
    private final FloatProvider horizontal, vertical;
    /**
     * Only probability, y, horizontal and vertical are kept; Minecraft also uses the other
     * settings.
     */
    public CaveWorldCarver(float probability, HeightProvider y, IntProvider count, FloatProvider thickness, boolean debug, FloatProvider yScale, FloatProvider horizontal, FloatProvider vertical, FloatProvider size, FloatProvider floor) { this.probability = probability; this.y = y; this.horizontal = horizontal; this.vertical = vertical; }
    public boolean isStartChunk(RandomSource random) { return random.nextFloat() <= probability; }
    /**
     * Carves one ellipsoid, unlike Minecraft's branching tunnels and rooms.
     */
    public boolean carve(WorldGenerationContext context, RandomSource random, ChunkPos chunkPos, ChunkPos source, CarverOutput output) {
        double cx = source.getBlockX(random.nextInt(16)), cz = source.getBlockZ(random.nextInt(16)), cy = y.sample(random, context);
        double h = 1.5 + 3.0 * horizontal.sample(random), v = 1.0 + 2.0 * vertical.sample(random);
        boolean carved = false;
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int by = Math.max(output.minY(), (int) (cy - v)); by <= Math.min(output.maxY(), (int) (cy + v)); by++) {
            double dx = (chunkPos.getBlockX(x) + 0.5 - cx) / h, dy = (by + 0.5 - cy) / v, dz = (chunkPos.getBlockZ(z) + 0.5 - cz) / h;
            if (dx * dx + dy * dy + dz * dz < 1.0) { output.carve(x, by, z); carved = true; }
        }
        return carved;
    }
}
