/*
 * Defines a multiblock whose shape is a fixed base footprint plus a raised part: five spire
 * columns (the centre and the four corners at ±RADIUS) rising to a spire height, and 9×9 platform
 * slabs at listed heights. Only the core holds a RocketAssemblyBlockEntity, and its spireHeight
 * and platforms drive both visitPlacedCells and claimsCell. Item placement reads the same two
 * values from the stack's placement tag, while teardown visits every height up to the world top.
 * Cells carry PART=CELL and have no block entity, so use, breaking drops and explosions on a cell
 * are sent on to the core.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.blocks.multiblock.MultiblockSurface;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.platform.Platform;
import com.hbm.util.Blink;
import com.hbm.util.BlockReadBounds;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;
import com.ralvetix.dim.CelestialBody;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockPos.MutableBlockPos;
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
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

import static java.lang.Math.abs;
import static java.lang.Math.floorDiv;

public class RocketAssemblyBlock extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider {

    /**
     * Separates the one core state from every cell state; the constructor makes CORE the default,
     * and cellStateFor always produces CELL.
     */
    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);

    /**
     * Horizontal half-width of the raised part: corner columns sit at ±4, so a slab spans x and z
     * from -4 to 4.
     */
    private static final int RADIUS = 4;
    /**
     * Width of one slab (2 × RADIUS + 1 = 9), used by findClientCore to snap a cell onto a grid of
     * side-by-side towers.
     */
    private static final int SPAN = 9;

    public RocketAssemblyBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(PART, Part.CORE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(PART);
    }

    @Override
    public boolean hasVariableFootprint() {
        return true;
    }
    
    @Override
    public boolean usesSharedCells() {
        return false;
    }

    @Override
    public boolean isCellState(BlockState state) {
        return state.getValue(PART) != Part.CORE;
    }

    @Override
    protected void visitPlacedCells(LevelAccessor level, BlockPos core, Direction facing, FootprintVisitor visitor) {
        footprint(facing).visit(core, visitor);
        // With no block entity at the core, only the base footprint is visited, because the spire
        // height and platform list live in the block entity.
        if (!(level.getBlockEntity(core) instanceof RocketAssemblyBlockEntity vab)) return;
        visitRaised(core, vab.spireHeight(), vab.platforms(), visitor);
    }

    @Override
    public boolean visitItemPlacementCells(Level level, PlacementTarget target, Player player, ItemStack stack, FootprintVisitor visitor) {
        CompoundTag tag = placementTag(stack, player, RocketryBlocksSpace.ROCKET_ASSEMBLY.get());
        if (tag == null) return true;

        BlockPos core = target.core();
        int spire = tag.getIntOr("spire", 0);
        int[] platforms = tag.getIntArray("platforms").orElseGet(() -> new int[0]);
        if ((long) core.getY() + spire > level.getMaxY()) return false;
        for (int platform : platforms) {
            if (core.getY() + (long) platform < level.getMinY()
                    || core.getY() + (long) platform > level.getMaxY()) return false;
        }
        visitRaised(core, spire, platforms, visitor);
        return true;
    }

    @Override
    protected void visitTeardownCells(LevelAccessor level, BlockPos core, Direction facing, FootprintVisitor visitor) {
        footprint(facing).visit(core, visitor);

        // Visits every height the raised part could reach, whatever the block entity holds. For
        // example, a core at Y 64 with max Y 319 gives top 255, so heights 1 to 255 are visited as
        // both spire and platforms.
        int top = level.getMaxY() - core.getY();
        int[] every = new int[top];
        for (int i = 0; i < top; i++) every[i] = i + 1;
        visitRaised(core, top, every, visitor);
    }

    /**
     * Heights are offsets above the core. Each spire level yields 5 cells and each platform yields
     * 81 − 5 = 76, so spire 3 with platforms {2} gives 15 + 76 = 91 visits. A duplicate platform
     * height is visited twice.
     */
    public static void visitRaised(BlockPos core, int spire, int[] platforms, FootprintVisitor visitor) {
        MutableBlockPos pos = new MutableBlockPos();

        // Spire columns: the centre and the four corners, up to the spire height
        for (int y = 1; y <= spire; y++) {
            visitor.cell(pos.setWithOffset(core, 0, y, 0));

            for (int sx = -1; sx <= 1; sx += 2) {
                for (int sz = -1; sz <= 1; sz += 2) {
                    visitor.cell(pos.setWithOffset(core, sx * RADIUS, y, sz * RADIUS));
                }
            }
        }

        // Platform slabs, skipping the columns already visited above
        for (int y : platforms) {
            for (int x = -RADIUS; x <= RADIUS; x++) {
                for (int z = -RADIUS; z <= RADIUS; z++) {
                    // Column cells on a platform level are left to the spire loop, so a platform
                    // above the spire height leaves its five column positions out entirely;
                    // inRaised follows the same rule.
                    if (isColumn(x, z)) continue;
                    visitor.cell(pos.setWithOffset(core, x, y, z));
                }
            }
        }
    }

    private static boolean isColumn(int x, int z) {
        return x == 0 && z == 0 || abs(x) == RADIUS && abs(z) == RADIUS;
    }

    /**
     * Membership test matching visitRaised, with x, y, z relative to the core. Heights below 1
     * belong to the base. For example, (4, 5, -4) is a corner column, so it is claimed with spire
     * 6 but not with spire 4, even if 5 is a platform height.
     */
    private static boolean inRaised(int x, int y, int z, int spire, int[] platforms) {
        if (y < 1 || abs(x) > RADIUS || abs(z) > RADIUS) return false;
        if (isColumn(x, z)) return y <= spire;

        for (int platform : platforms) {
            if (platform == y) return true;
        }
        return false;
    }

    @Override
    protected BlockState cellStateFor(int lx, int ly, int lz, Direction facing, int shapeId) {
        // Every cell gets the same state whatever its position or shape id; only the facing is
        // copied.
        return defaultBlockState().setValue(FACING, facing).setValue(PART, Part.CELL);
    }

    @Override
    public @Nullable BlockPos findClientCore(BlockGetter level, BlockPos cell) {
        MutableBlockPos pos = cell.mutable();
        // Straight down to the bases footprint
        BlockPos core = descend(level, pos);
        if (core != null) return MultiblockSurface.coreClaims(level, core, cell) ? core : null;

        // Maybe we have a corner column of a platform
        int foot = pos.getY();
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sz = -1; sz <= 1; sz += 2) {
                pos.set(cell.getX() + sx * RADIUS, foot + 2, cell.getZ() + sz * RADIUS);
                if (MultiblockSurface.coreClaims(level, pos, cell)) {
                    core = pos.immutable();
                    break;
                }
            }
            if (core != null) break;
        }
        if (core != null) return core;

        // Maybe we found an aligned tower
        int x = runStart(level, cell, Direction.WEST);
        int z = runStart(level, cell, Direction.NORTH);
        pos.set(x + RADIUS + floorDiv(cell.getX() - x, SPAN) * SPAN,
                cell.getY(),
                z + RADIUS + floorDiv(cell.getZ() - z, SPAN) * SPAN);

        core = descend(level, pos);
        return core != null && MultiblockSurface.coreClaims(level, core, cell) ? core : null;
    }

    /**
     * Moves the mutable pos downward. It stops at a CORE state of this block and returns it. If it
     * reaches a different or unreadable block, it steps back up one and returns null, leaving pos
     * on the last matching block.
     */
    private @Nullable BlockPos descend(BlockGetter level, MutableBlockPos pos) {
        while (true) {
            BlockState state = read(level, pos);
            if (state == null || !state.is(this)) {
                pos.move(Direction.UP);
                return null;
            }

            if (!isCellState(state)) return pos.immutable();

            pos.move(Direction.DOWN);
        }
    }

    /**
     * Steps from the cell toward WEST or NORTH until it leaves this block or reaches an unreadable
     * position, then steps back one. Because both directions are negative, this returns the
     * minimum coordinate of the run on that axis.
     */
    private int runStart(BlockGetter level, BlockPos cell, Direction toward) {
        MutableBlockPos pos = cell.mutable();

        do {
            pos.move(toward);
        } while (read(level, pos) instanceof BlockState state && state.is(this));

        pos.move(toward.getOpposite());
        return toward.getAxis().choose(pos.getX(), pos.getY(), pos.getZ());
    }

    private static @Nullable BlockState read(BlockGetter level, BlockPos pos) {
        // Returns null unless both bounds checks accept the position, so the searches above stop
        // there instead of reading it.
        return BlockReadBounds.canRead(level, pos) && canReadWithoutLoading(level, pos) ? level.getBlockState(pos) : null;
    }

    @Override
    public boolean claimsCell(BlockGetter level, BlockPos core, BlockPos cell, Direction facing) {
        // Checks the base footprint first, then the raised shape from the core's block entity.
        if (super.claimsCell(level, core, cell, facing)) return true;
        if (!(level.getBlockEntity(core) instanceof RocketAssemblyBlockEntity vab)) return false;
        return inRaised(
                cell.getX() - core.getX(), cell.getY() - core.getY(), cell.getZ() - core.getZ(),
                vab.spireHeight(), vab.platforms());
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return isCellState(state) ? null : new RocketAssemblyBlockEntity(pos, state);
    }

    private static @Nullable BlockPos core(Level level, BlockPos pos) {
        return MultiblockSurface.coreOfAny(level, pos);
    }

    @Override
    protected InteractionResult useAtCore(BlockState coreState, Level level, BlockPos core, Player player, BlockHitResult hit) {
        // In orbit the machine cannot be used, which matches the warning buildLookOverlay shows
        // there.
        if (CelestialBody.inOrbit(level)) return InteractionResult.PASS;

        BlockPos resolved = core(level, core);
        if (resolved == null) return InteractionResult.PASS;

        return super.useAtCore(level.getBlockState(resolved), level, resolved, player, hit);
    }
    
    @Override
    protected InteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Defers every item use to the empty-hand path, so holding an item does not change what
        // using the block does.
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    protected void removedAt(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        // Cell removal goes to foldedCellRemoved; only the core uses the inherited removal.
        if (isCellState(state)) foldedCellRemoved(level, pos, movedByPiston);
        else super.removedAt(state, level, pos, movedByPiston);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Breaking a cell drops the core's loot at the cell's position, using the core's state and
        // block entity. This happens only on the server, when the player lets blocks drop and can
        // harvest the block.
        if (isCellState(state) && level instanceof ServerLevel server && !player.preventsBlockDrops() && Platform.canHarvestBlock(level, pos, state, player)) {
            BlockPos core = core(level, pos);
            if (core != null) dropResources(level.getBlockState(core), server, pos, level.getBlockEntity(core), player, player.getMainHandItem());
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Cells drop nothing through the loot table, because playerWillDestroy already produced
        // the core's drops for them.
        return isCellState(state) ? List.of() : super.getDrops(state, params);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
        // An explosion on a cell acts on the resolved core instead; if no core resolves, nothing
        // happens.
        BlockPos core = isCellState(state) ? core(level, pos) : pos;
        if (core == null) return;
        super.onExplosionHit(level.getBlockState(core), level, core, explosion, onHit);
    }

    @Override
    public @Nullable BlockPos rigidStructureCore(Level level, BlockPos member) {
        return core(level, member);
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // Outside orbit no overlay is added. In orbit, the warning row alternates red and yellow
        // following Blink.lit().
        if (!CelestialBody.inOrbit(level)) return;

        info.title(Component.translatable(getDescriptionId()));
        info.row(Component.literal("! ! ! ").append(Component.translatable("atmosphere.yesOrbit")).append(" ! ! !"),
                Blink.lit() ? 0xFF0000 : 0xFFFF00);
    }

    /**
     * The serialized names "core" and "cell" are the values of the part block-state property.
     */
    public enum Part implements StringRepresentable {
        CORE("core"),
        CELL("cell");

        private final String name;

        Part(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
