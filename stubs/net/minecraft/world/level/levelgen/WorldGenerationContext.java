// Stand-in for Minecraft (world generation context), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
public class WorldGenerationContext {
    private final int minY, height;
    /**
     * Ignores generator, unlike Minecraft, which also clamps both values to the generator's range.
     */
    public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor level) { this.minY = level.getMinY(); this.height = level.getHeight(); }
    public int getMinGenY() { return minY; }
    public int getGenDepth() { return height; }
}
