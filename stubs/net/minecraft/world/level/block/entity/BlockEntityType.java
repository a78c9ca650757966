// Stand-in for Minecraft (block entity types), written for this project; not that program's code.
package net.minecraft.world.level.block.entity;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
public final class BlockEntityType<T extends BlockEntity> {
    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }
    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;
    private final boolean onlyOp;
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, boolean onlyOp) { this.factory = factory; this.validBlocks = validBlocks; this.onlyOp = onlyOp; }
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) { this(factory, validBlocks, false); }
    /**
     * Minecraft answers this from a fixed set of types, but this stub returns the flag given to
     * the constructor, which is false with the two-argument constructor.
     */
    public boolean onlyOpCanSetNbt() { return onlyOp; }
    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }
}
