// Stand-in for Minecraft (structure templates), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.templatesystem;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
public class StructureTemplate {
    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {}
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = Vec3i.ZERO;
    public Vec3i getSize() { return size; }
    public List<StructureBlockInfo> blocks() { return blocks; }
    public static void updateShapeAtEdge(LevelAccessor level, int flags, Set<BlockPos> shape, int x, int y, int z) {}
}
