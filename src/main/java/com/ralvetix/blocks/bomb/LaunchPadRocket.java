/*
 * Multiblock rocket launch pad whose shape is a fixed base footprint plus an optional service
 * tower, topped by a walkway, whose height comes from the block entity or, while placing, from the
 * item's "tower" tag. visitTower, visitWalkway and inTower all apply the same rule, where a height
 * of TOWER_BASE + 5 or less means no tower, so that placement, teardown and claimsCell agree on
 * which cells exist. On the client, findClientCore climbs down a ladder column to locate the core.
 * Cells pass interaction, drops and explosions on to the core, and the look overlay lists the
 * loaded rocket's fuels.
 */
package com.ralvetix.blocks.bomb;

import com.hbm.blocks.ClimbBox;
import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.blocks.multiblock.MultiblockMaskTable;
import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.items.ModItems;
import com.hbm.platform.Platform;
import com.hbm.util.Blink;
import com.hbm.util.BlockReadBounds;
import com.hbm.util.Facing;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.dim.CelestialBody;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * Rocket launch pad multiblock with a service tower and walkway whose height
 * follows the block entity.
 */
public class LaunchPadRocket extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider,
        CapabilityBlock, ClimbBox {

    /**
     * Only CORE carries the block entity; LADDER cells return climb boxes, and CELL covers every
     * other member block.
     */
    public enum Part implements StringRepresentable {
        CORE("core"),
        CELL("cell"),
        LADDER("ladder");

        private final String name;

        Part(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }

    public static final EnumProperty<Part> PART =
            EnumProperty.create("part", Part.class);

    /** Local (x, z) columns of the service tower. */
    private static final int[][] TOWER = {
            {2, -4}, {2, -5}, {2, -6},
            {3, -4}, {4, -4},
            {3, -6}, {4, -6},
    };

    /** Local (x, z) cells of the walkway on top of the tower. */
    private static final int[][] WALKWAY = walkway();

    /** Local Y at which the tower columns start. */
    private static final int TOWER_BASE = 3;
    /**
     * Ladder x above TOWER_BASE, where the ladder runs up the tower column (2, -5).
     */
    private static final int LADDER_X = 2;
    /**
     * Ladder x below TOWER_BASE, in the base footprint; both ladders use LADDER_Z.
     */
    private static final int SIDE_LADDER_X = 6;
    private static final int LADDER_Z = -5;

    /** Ladder climb boxes indexed by 2D facing. */
    private static final AABB[] LADDER = new AABB[4];

    static {
        // Each box is half a block wide and one block tall; it is rotated for its facing and then
        // shifted half a block on x and z.
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            LADDER[facing.get2DDataValue()] = Facing.rotateAabb(
                    new AABB(-0.75, 0.0, -0.25, -0.25, 1.0, 0.25), facing).move(0.5, 0.0, 0.5);
        }
    }

    public LaunchPadRocket(BlockBehaviour.Properties properties) {
        super(properties);
        // The core is the default part; cells receive their parts from cellStateFor.
        this.registerDefaultState(this.defaultBlockState().setValue(PART, Part.CORE));
    }

    /**
     * Builds 19 cells: (2, -3) and then a 3-wide strip with x from -1 to 1 and z from -1 to -6,
     * which adds 18. The array length has to match that count.
     */
    private static int[][] walkway() {
        int[][] cells = new int[19][];
        cells[0] = new int[] {2, -3};
        int i = 1;
        for (int k = 1; k <= 6; k++)
            for (int x = -1; x <= 1; x++) cells[i++] = new int[] {x, -k};
        return cells;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<net.minecraft.world.level.block.Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(PART);
    }

    /**
     * Only x and z pass through the facing rotation; ly is added to the core's Y unchanged.
     */
    private static BlockPos at(BlockPos core, Direction facing, int lx, int ly, int lz) {
        return core.offset(
                MultiblockMaskTable.worldX(lx, ly, lz, facing), ly,
                MultiblockMaskTable.worldZ(lx, ly, lz, facing));
    }

    // ---- multiblock shape -------------------------------------------------

    /** The footprint grows with the tower height. */
    @Override
    public boolean hasVariableFootprint() {
        return true;
    }

    @Override
    public boolean usesSharedCells() {
        return false;
    }

    /** Every part but the core is a cell. */
    @Override
    public boolean isCellState(BlockState state) {
        return state.getValue(PART) != Part.CORE;
    }

    /** Placed cells include the tower at the height stored in the block entity. */
    @Override
    protected void visitPlacedCells(LevelAccessor level, BlockPos core, Direction facing, FootprintVisitor visitor) {
        // The base is always visited; tower cells are added only when the core already holds its
        // block entity, otherwise just the base counts as placed.
        footprint(facing).visit(core, visitor);
        if (level.getBlockEntity(core) instanceof LaunchPadRocketBlockEntity pad)
            visitTower(core, facing, pad.towerHeight(), level.getMaxY(), visitor);
    }

    @Override
    public boolean visitItemPlacementCells(Level level, PlacementTarget target, Player player, ItemStack stack,
            FootprintVisitor visitor) {
        // With no placement tag no tower is visited, and a tag missing "tower" reads as 0, which
        // visitTower also ignores because 0 is under the minimum height.
        CompoundTag tag = placementTag(stack, player, RocketryBlocksSpace.LAUNCH_PAD_ROCKET_BE.get());
        if (tag != null) visitTower(target.core(), target.facing(), tag.getIntOr("tower", 0), level.getMaxY(), visitor);
        return true;
    }

    /** Teardown visits the walkway at every height the tower could have reached, then the tallest tower. */
    @Override
    protected void visitTeardownCells(LevelAccessor level, BlockPos core, Direction facing, FootprintVisitor visitor) {
        footprint(facing).visit(core, visitor);
        // Example: core at Y 60 and max Y 100 walks heights 9 to 38, covering walkway rows 11 to
        // 40. This loop is needed because the tallest-tower call below reaches height 40, whose
        // walkway row 42 lies above the limit and would be skipped.
        for (int height = TOWER_BASE + 6; height + 2 <= level.getMaxY() - core.getY(); height++)
            visitWalkway(core, facing, height, level.getMaxY(), visitor);
        visitTower(core, facing, level.getMaxY() - core.getY(), level.getMaxY(), visitor);
    }

    /** Tower columns up to the walkway, then the walkway itself. */
    public static void visitTower(BlockPos core, Direction facing, int height, int maxY, FootprintVisitor visitor) {
        // The smallest real tower is height 9 (TOWER_BASE + 6).
        if (height <= TOWER_BASE + 5) return;
        // Columns span local Y from 3 through height + 2, stopping at the build limit; for height
        // 9 that is Y 3 to 11, so the walkway shares the top column row.
        for (int oy = TOWER_BASE; oy < height + 3 && core.getY() + oy <= maxY; oy++) {
            for (int[] column : TOWER) visitor.cell(at(core, facing, column[0], oy, column[1]));
        }
        visitWalkway(core, facing, height, maxY, visitor);
    }

    private static void visitWalkway(BlockPos core, Direction facing, int height, int maxY, FootprintVisitor visitor) {
        int oy = height + 2;
        // A walkway above the build limit is skipped entirely rather than clipped.
        if (core.getY() + oy > maxY) return;
        for (int[] cell : WALKWAY) visitor.cell(at(core, facing, cell[0], oy, cell[1]));
    }

    /** Whether a local cell belongs to a tower of the given height. */
    private static boolean inTower(int lx, int ly, int lz, int height) {
        // Uses the same threshold and Y range as visitTower, so claimsCell accepts exactly the
        // tower cells that visitTower produces.
        if (height <= TOWER_BASE + 5 || ly < TOWER_BASE || ly > height + 2) return false;
        return contains(TOWER, lx, lz) || ly == height + 2 && contains(WALKWAY, lx, lz);
    }

    private static boolean contains(int[][] cells, int lx, int lz) {
        for (int[] cell : cells) if (cell[0] == lx && cell[1] == lz) return true;
        return false;
    }

    @Override
    protected BlockState cellStateFor(int lx, int ly, int lz, Direction facing, int shapeId) {
        // Example: (2, 4, -5) and (6, 1, -5) become ladders, while (2, 1, -5) stays a plain cell
        // because it lies below TOWER_BASE.
        boolean ladder = lz == LADDER_Z && lx == (ly >= TOWER_BASE ? LADDER_X : SIDE_LADDER_X);
        return this.defaultBlockState().setValue(FACING, facing)
                .setValue(PART, ladder ? Part.LADDER : Part.CELL);
    }

    /**
     * Locates a ladder column relative to the cell, climbs down to its foot and
     * derives the core from it, accepting the core only if it claims the cell.
     */
    @Override
    public @Nullable BlockPos findClientCore(BlockGetter level, BlockPos cell) {
        // The facing is read from the clicked cell's own state and used to rotate every local
        // offset below.
        Direction facing = level.getBlockState(cell).getValue(LaunchPadRocket.FACING);
        BlockPos.MutableBlockPos ladder = new BlockPos.MutableBlockPos();
        // Each tower and walkway (x, z) is tried as the cell's local position; e.g. for {3, -4}
        // the ladder column is checked one step back along local x and one along local z.
        for (int[][] layer : new int[][][] {TOWER, WALKWAY}) {
            for (int[] xz : layer) {
                int lx = LADDER_X - xz[0];
                int lz = LADDER_Z - xz[1];
                ladder.setWithOffset(cell,
                        MultiblockMaskTable.worldX(lx, 0, lz, facing), 0,
                        MultiblockMaskTable.worldZ(lx, 0, lz, facing));
                // A candidate whose assumed ladder spot holds no ladder is discarded at once.
                if (!isLadder(level, ladder)) continue;
                int foot = ladder.getY();
                while (isLadder(level, ladder.setY(foot - 1))) foot--;
                BlockPos core = new BlockPos(
                        ladder.getX() - MultiblockMaskTable.worldX(LADDER_X, 0, LADDER_Z, facing), foot - TOWER_BASE,
                        ladder.getZ() - MultiblockMaskTable.worldZ(LADDER_X, 0, LADDER_Z, facing));
                // The claim check rejects cores derived from a neighbouring pad's ladder; if no
                // candidate passes, null is returned.
                if (MultiblockSurface.coreClaims(level, core, cell)) return core;
            }
        }
        return null;
    }

    private boolean isLadder(BlockGetter level, BlockPos pos) {
        // A position that fails either read check counts as not a ladder, which also ends the
        // downward walk there.
        if (!BlockReadBounds.canRead(level, pos) || !canReadWithoutLoading(level, pos)) return false;
        BlockState state = level.getBlockState(pos);
        return state.is(this) && state.getValue(PART) == Part.LADDER;
    }

    @Override
    public boolean claimsCell(BlockGetter level, BlockPos core, BlockPos cell, Direction facing) {
        // The base footprint is tested first; tower cells are then judged against the height
        // stored in the core's block entity, and a core without one claims no tower cells.
        if (super.claimsCell(level, core, cell, facing)) return true;
        int dx = cell.getX() - core.getX();
        int dy = cell.getY() - core.getY();
        int dz = cell.getZ() - core.getZ();
        return level.getBlockEntity(core) instanceof LaunchPadRocketBlockEntity pad
                && inTower(MultiblockMaskTable.localX(dx, dy, dz, facing), dy, MultiblockMaskTable.localZ(dx, dy, dz, facing),
                        pad.towerHeight());
    }

    @Override
    public @Nullable AABB climbBox(BlockState state) {
        // Only ladder cells are climbable; each uses the box precomputed for its facing.
        return state.getValue(PART) == Part.LADDER ? LADDER[state.getValue(FACING).get2DDataValue()] : null;
    }

    // ---- block entity -----------------------------------------------------

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Cells get no block entity; all pad state lives in the core.
        return isCellState(state) ? null : new LaunchPadRocketBlockEntity(pos, state);
    }

    private static @Nullable BlockPos core(Level level, BlockPos pos) {
        return MultiblockSurface.coreOfAny(level, pos);
    }

    @Override
    protected InteractionResult useAtCore(BlockState coreState, Level level, BlockPos core,
            Player player, BlockHitResult hit) {
        // In orbit the pad ignores use; otherwise the core is re-resolved from the given position
        // and its current state is passed to the parent.
        if (CelestialBody.inOrbit(level)) return InteractionResult.PASS;
        BlockPos resolved = core(level, core);
        return resolved == null ? InteractionResult.PASS : super.useAtCore(level.getBlockState(resolved), level, resolved, player, hit);
    }

    /** Held items fall through to the empty-hand interaction. */
    @Override
    protected InteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    // Cells hand their removal to the folded-cell path; the core uses the parent's removal.
    @Override
    protected void removedAt(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        if (isCellState(state)) foldedCellRemoved(level, pos, movedByPiston);
        else super.removedAt(state, level, pos, movedByPiston);
    }

    /** Mining a cell drops the core's loot at the cell. */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Core loot is dropped at the mined cell only on the server, when the player permits drops
        // and can harvest the block; with getDrops returning nothing for cells, this is the only
        // way a cell yields the pad's loot.
        if (isCellState(state)
                && level instanceof ServerLevel server
                && !player.preventsBlockDrops()
                && Platform.canHarvestBlock(level, pos, state, player)) {
            BlockPos core = core(level, pos);
            if (core != null) {
                BlockState coreState = level.getBlockState(core);
                // The core's block entity and the player's main-hand item are passed so that the
                // drop reflects the pad's contents and the tool used.
                dropResources(coreState, server, pos, level.getBlockEntity(core), player, player.getMainHandItem());
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    /** Cells drop nothing: the pad's loot comes from the core alone. */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        return isCellState(state) ? List.of() : super.getDrops(state, params);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion,
            java.util.function.BiConsumer<ItemStack, BlockPos> onHit) {
        // Cells pass the hit on to their core; a cell without a core is ignored.
        BlockPos core = isCellState(state) ? core(level, pos) : pos;
        if (core == null) return;
        // The parent receives the core's state and position, so a blast on any cell acts on the
        // pad as a whole.
        super.onExplosionHit(level.getBlockState(core), level, core, explosion, onHit);
    }

    /** Any member of the structure resolves to the pad core. */
    @Override
    public @Nullable BlockPos rigidStructureCore(Level level, BlockPos member) {
        return core(level, member);
    }

    // ---- capabilities -----------------------------------------------------

    @Override
    public MachineCaps caps() {
        // Declares power input, fluid input, item and FE capabilities for the pad's block-entity
        // type.
        return MachineCaps.of(RocketryBlocksSpace.LAUNCH_PAD_ROCKET_BE).powerIn().fluidIn().items().fe();
    }

    // ---- look overlay -----------------------------------------------------

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        Component title = Component.translatable(this.getDescriptionId());

        // In orbit only a warning row is shown, its colour switching between red and yellow with
        // Blink.lit().
        if (CelestialBody.inOrbit(level)) {
            info.title(title);
            info.row(Component.literal("! ! ! ")
                    .append(Component.translatable("atmosphere.yesOrbit"))
                    .append(" ! ! !"), Blink.lit() ? 0xFF0000 : 0xFFFF00);
            return;
        }

        BlockPos core = core(level, pos);
        // Fuel rows appear only for a pad carrying a rocket and for look positions at most
        // TOWER_BASE - 1 above the core; e.g. core at Y 64 and a look at Y 67 gives 3 > 2, so no
        // overlay.
        if (core == null || !(level.getBlockEntity(core) instanceof LaunchPadRocketBlockEntity pad)
                || pad.rocket == null || pos.getY() - core.getY() > TOWER_BASE - 1) return;

        info.row(Component.translatable("overlay.ralvetix.launchPadRocket.fuels"));
        // The row count is taken after the header so that the check below can tell whether any
        // fuel row followed.
        var pre = info.rowCount();

        for (var tank : pad.tanks) {
            // Tanks without a fluid type are skipped.
            if (tank.getTankType() != null)
                info.row(Component.literal("-> ").withStyle(ChatFormatting.GREEN)
                        .append(Component.translatable("overlay.ralvetix.launchPadRocket.tank",
                                NTMFluidProperties.getDisplayName(tank.getTankType()), tank.getFill(), tank.getMaxFill())
                                .withStyle(ChatFormatting.WHITE)));
        }

        // A solid-fuel row appears only when the pad has solid capacity.
        if (pad.solidMax > 0)
            info.row(Component.literal("-> ").withStyle(ChatFormatting.GREEN)
                    .append(Component.translatable("overlay.ralvetix.launchPadRocket.solid",
                            ModItems.ROCKET_FUEL.get().getDefaultInstance().getHoverName(),
                            pad.solidLevel, pad.solidMax).withStyle(ChatFormatting.WHITE)));

        // The title is set only when at least one fuel row followed the header.
        if (info.rowCount() == pre) return;
        info.title(title);
    }
}
