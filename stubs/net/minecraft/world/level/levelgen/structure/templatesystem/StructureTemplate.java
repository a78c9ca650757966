// Stand-in for Minecraft (structure templates), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.templatesystem;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
public class StructureTemplate {
    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {}
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = Vec3i.ZERO;
    public Vec3i getSize() { return size; }
    public List<StructureBlockInfo> blocks() { return blocks; }
    /** Reads the size and each block as its palette entry at its position. */
    public void load(CompoundTag tag) {
        // Only the single "palette" list and the blocks are read, while Minecraft also reads
        // "palettes" and entities.
        ListTag size = tag.getListOrEmpty("size"), palette = tag.getListOrEmpty("palette");
        this.size = new Vec3i(size.getIntOr(0, 0), size.getIntOr(1, 0), size.getIntOr(2, 0));
        for (Tag t : tag.getListOrEmpty("blocks")) {
            CompoundTag block = (CompoundTag) t;
            ListTag pos = block.getListOrEmpty("pos");
            blocks.add(new StructureBlockInfo(new BlockPos(pos.getIntOr(0, 0), pos.getIntOr(1, 0), pos.getIntOr(2, 0)), NbtUtils.readBlockState(BuiltInRegistries.BLOCK, (CompoundTag) palette.get(block.getIntOr("state", 0))), block.get("nbt") instanceof CompoundTag nbt ? nbt : null));
        }
    }
    /**
     * Does nothing in this stub, unlike Minecraft, which updates the shapes of blocks along the
     * edge of the given set.
     */
    public static void updateShapeAtEdge(LevelAccessor level, int flags, Set<BlockPos> shape, int x, int y, int z) {}
}
