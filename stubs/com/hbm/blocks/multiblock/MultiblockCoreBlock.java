// Stand-in for the HBM Nuclear Tech base mod (multiblock cores), written for this project; not that program's code.
package com.hbm.blocks.multiblock;
import com.hbm.inventory.BlockMenus;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jspecify.annotations.Nullable;
public abstract class MultiblockCoreBlock extends Block {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class);
    static int teardownSuppressed;
    public MultiblockCoreBlock(BlockBehaviour.Properties props) { super(props); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }
    public static void withoutTeardown(Runnable action) { teardownSuppressed++; try { action.run(); } finally { teardownSuppressed--; } }
    public static Direction coreFacing(BlockState state) { return state.getValue(FACING); }
    public static boolean isCell(BlockState state) { return state.getBlock() instanceof MultiblockCellBlock; }
    public PlacementTarget playerPlacement(BlockPos clicked, @Nullable Direction face, Player player) {
        Direction[] h = { Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST };
        return new PlacementTarget(clicked, h[Math.floorMod(Math.round(player.getYRot() / 90.0F), 4)].getOpposite());
    }
    public @Nullable FoldedOwner ownerOf(BlockGetter level, BlockPos pos) { return level.getBlockState(pos).getBlock() == this ? new FoldedOwner(pos) : null; }
    public Direction getDirModified(Direction dir) { return dir; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return context.getPlayer() == null ? defaultBlockState() : defaultBlockState().setValue(FACING, playerPlacement(context.getClickedPos(), context.getClickedFace(), context.getPlayer()).facing()); }
    public boolean placementClear(Level level, PlacementTarget target, Player player, ItemStack stack) {
        boolean[] clear = {true};
        visitItemPlacementCells(level, target, player, stack, p -> clear[0] &= level.getBlockState(p).canBeReplaced());
        return clear[0];
    }
    public VoxelShape placementOutline(Direction facing) { return Shapes.block(); }
    public List<VoxelShape> placementExtraOutlines(Direction facing) { return List.of(); }
    protected void visitPlacedCells(LevelAccessor level, BlockPos core, Direction facing, FootprintVisitor visitor) { footprint(facing).visit(core, visitor); }
    public Footprint footprint(Direction facing) {
        return new Footprint(MultiblockLayouts.CELLS.getOrDefault(this, List.of()).stream()
                .map(l -> new BlockPos(MultiblockMaskTable.worldX(l.getX(), l.getY(), l.getZ(), facing), l.getY(), MultiblockMaskTable.worldZ(l.getX(), l.getY(), l.getZ(), facing))).toList());
    }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, net.minecraft.world.entity.@Nullable LivingEntity placer, ItemStack stack) { if (!level.isClientSide()) fillSpace(level, pos, coreFacing(state)); }
    public void fillSpace(Level level, BlockPos core, Direction facing) {
        visitPlacedCells(level, core, facing, p -> {
            int dx = p.getX() - core.getX(), dy = p.getY() - core.getY(), dz = p.getZ() - core.getZ();
            int lx = MultiblockMaskTable.localX(dx, dy, dz, facing), lz = MultiblockMaskTable.localZ(dx, dy, dz, facing);
            level.setBlock(p, cellStateFor(lx, dy, lz, facing, MultiblockCellShapes.idAt(this, lx, dy, lz, facing)), Block.UPDATE_ALL);
            MultiblockSurface.CELL_CORES.put(p.asLong(), core.asLong());
        });
    }
    protected void claimCells(ServerLevel level, BlockPos core, List<BlockPos> cells, int flags) { for (BlockPos p : cells) MultiblockSurface.CELL_CORES.put(p.asLong(), core.asLong()); }
    protected void foldedCellRemoved(ServerLevel level, BlockPos pos, boolean movedByPiston) {
        Long core = MultiblockSurface.CELL_CORES.remove(pos.asLong());
        if (teardownSuppressed == 0 && core != null && level.getBlockState(BlockPos.of(core)).getBlock() == this) level.destroyBlock(BlockPos.of(core), true);
    }
    protected static boolean canReadWithoutLoading(BlockGetter level, BlockPos pos) { return !(level instanceof Level l) || l.isLoaded(pos); }
    protected @Nullable CompoundTag placementTag(ItemStack stack, Player player, BlockEntityType<?> type) {
        TypedEntityData<BlockEntityType<?>> data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        return data != null && data.type() == type ? data.getUnsafe() : null;
    }
    protected void openCoreMenu(Player player, BlockPos core, BlockEntity be) { BlockMenus.open(player, be); }
    protected void visitTeardownCells(LevelAccessor level, BlockPos core, Direction facing, FootprintVisitor visitor) { visitPlacedCells(level, core, facing, visitor); }
    public boolean visitItemPlacementCells(Level level, PlacementTarget target, Player player, ItemStack stack, FootprintVisitor visitor) { visitPlacedCells(level, target.core(), target.facing(), visitor); return true; }
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { if (stack.isEmpty()) return InteractionResult.TRY_WITH_EMPTY_HAND; BlockPos core = coreOf(pos); return useItemOnAtCore(stack, level.getBlockState(core), level, core, player, hand, hit); }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { BlockPos core = coreOf(pos); return useAtCore(level.getBlockState(core), level, core, player, hit); }
    private static BlockPos coreOf(BlockPos pos) { Long core = MultiblockSurface.CELL_CORES.get(pos.asLong()); return core == null ? pos : BlockPos.of(core); }
    protected InteractionResult useAtCore(BlockState coreState, Level level, BlockPos core, Player player, BlockHitResult hit) {
        BlockEntity be = level.getBlockEntity(core);
        if (!(be instanceof MenuProvider)) return InteractionResult.PASS;
        if (!level.isClientSide()) openCoreMenu(player, core, be);
        return InteractionResult.SUCCESS;
    }
    protected InteractionResult useItemOnAtCore(ItemStack stack, BlockState coreState, Level level, BlockPos core, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.TRY_WITH_EMPTY_HAND; }
    protected BlockState cellStateFor(int lx, int ly, int lz, Direction facing, int shapeId) { return cellStateOfKind(0, facing, shapeId); }
    protected BlockState cellStateOfKind(int kind, Direction facing, int shapeId) { return defaultBlockState(); }
    protected @Nullable BlockState swappedStateOfKind(int kind, Direction facing) { return null; }
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) { removedAt(state, level, pos, movedByPiston); }
    /** A core that goes takes down the cells recorded to it, unless teardown is suppressed. */
    protected void removedAt(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        if (teardownSuppressed == 0 && !isCellState(state)) visitTeardownCells(level, pos, coreFacing(state), p -> { if (MultiblockSurface.CELL_CORES.remove(p.asLong(), pos.asLong())) level.removeBlock(p, false); });
    }
    public @Nullable BlockPos findClientCore(BlockGetter level, BlockPos cell) { return MultiblockSurface.coreOfAny(level, cell); }
    public @Nullable BlockPos rigidStructureCore(Level level, BlockPos member) { return MultiblockSurface.coreOfAny(level, member); }
    public boolean claimsCell(BlockGetter level, BlockPos core, BlockPos cell, Direction facing) {
        boolean[] hit = {false};
        if (level instanceof LevelAccessor l) visitPlacedCells(l, core, facing, p -> hit[0] |= p.equals(cell));
        return hit[0];
    }
    public boolean hasVariableFootprint() { return false; }
    public boolean isCellState(BlockState state) { return isCell(state); }
    public boolean usesSharedCells() { return true; }
    public boolean wantsNeighborUpdates() { return false; }
    public void cellNeighborChanged(ServerLevel level, BlockPos core, BlockPos cell) {}
    public void reindexLoadedCells(ServerLevel level, BlockPos core) {}
    public boolean bulkCoreRelevant(BlockState state) { return true; }
    public boolean bulkSnapshotCell(BlockState state) { return isCellState(state); }
    public boolean captureBulkCells(ServerLevel level, BlockPos pos, BlockState state, CompoundTag data, Consumer<BlockPos> damaged) {
        visitPlacedCells(level, pos, coreFacing(state), damaged::accept);
        return true;
    }
    public void publishBulkCells(ServerLevel level, BlockPos pos, BlockState state, CompoundTag data) {}
    public record PlacementTarget(BlockPos core, Direction facing) {}
    public record FoldedOwner(BlockPos pos) {}
    public record Footprint(List<BlockPos> cells) { public void visit(BlockPos core, FootprintVisitor visitor) { for (BlockPos c : cells) visitor.cell(core.offset(c)); } }
    public interface FootprintVisitor { void cell(BlockPos pos); }
}
