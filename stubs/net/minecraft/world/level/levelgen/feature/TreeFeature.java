// Stand-in for Minecraft (tree feature), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.feature;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
public final class TreeFeature {
    /**
     * Only gathers the in-box positions; Minecraft's also writes leaf distances into the level.
     */
    public static Set<BlockPos> updateLeaves(LevelAccessor level, BoundingBox box, Set<BlockPos> logs, Set<BlockPos> leaves, Set<BlockPos> decorations) { Set<BlockPos> all = new HashSet<>(logs); all.addAll(leaves); all.addAll(decorations); all.removeIf(p -> !box.isInside(p)); return all; }
}
