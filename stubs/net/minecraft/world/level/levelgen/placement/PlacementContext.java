// Stand-in for Minecraft (placement context), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.placement;
import net.minecraft.world.level.WorldGenLevel;
/**
 * Holds only the level, unlike Minecraft's.
 */
public class PlacementContext {
    private final WorldGenLevel level;
    public PlacementContext(WorldGenLevel level) { this.level = level; }
    public WorldGenLevel getLevel() { return level; }
}
