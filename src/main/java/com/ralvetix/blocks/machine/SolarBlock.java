/*
 * Block for a solar panel multiblock whose state records which faces join the power graph. UP and
 * DOWN are fixed world sides, LEFT and RIGHT follow the core's facing, and front and back have no
 * arm. updateShape sets an arm from PhysicalGraph.powerContact whenever a neighbour changes, while
 * placement and neighbour changes on the server also redraw the graph. Reindexing cells
 * re-declares the core's block entity as an endpoint, and the capabilities declare FE power
 * output.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.CapabilityDependentShape;
import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.uninos.graph.EndpointRegistry;
import com.hbm.uninos.graph.PhysicalGraph;
import com.ralvetix.blockentity.machine.SolarPanelBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.redstone.Orientation;

import org.jspecify.annotations.Nullable;

/**
 * Solar panel multiblock. The four arm flags record which sides join the power graph.
 */
public class SolarBlock extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock,
        CapabilityDependentShape.Endpoint {

    private static final BooleanProperty UP = BooleanProperty.create("up");
    private static final BooleanProperty DOWN = BooleanProperty.create("down");
    private static final BooleanProperty LEFT = BooleanProperty.create("left");
    private static final BooleanProperty RIGHT = BooleanProperty.create("right");

    public SolarBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(defaultBlockState()
                .setValue(UP, false).setValue(DOWN, false).setValue(LEFT, false).setValue(RIGHT, false));
    }

    /**
     * The arm property for a world {@code dir}, or null for the front and back faces. UP/DOWN are fixed;
     * the two sides follow the facing.
     */
    private static @Nullable BooleanProperty arm(BlockState state, Direction dir) {
        // For example, with the core facing NORTH, EAST (clockwise) maps to RIGHT, WEST maps to
        // LEFT, and NORTH and SOUTH give null.
        return switch (dir) {
            case UP -> UP;
            case DOWN -> DOWN;
            default -> {
                Direction facing = coreFacing(state);
                if (dir == facing.getClockWise()) yield RIGHT;
                if (dir == facing.getCounterClockWise()) yield LEFT;
                yield null;
            }
        };
    }

    /** Bitmask of the armed directions (bit per {@link Direction} ordinal). */
    public static int arms(BlockState state) {
        // Bit positions follow Direction ordinals (DOWN 0, UP 1, NORTH 2, SOUTH 3, WEST 4, EAST
        // 5). Facing NORTH with UP and RIGHT armed gives bits 1 and 5, so 0b100010 = 34.
        int mask = 0;
        for (Direction dir : Direction.values()) {
            BooleanProperty property = arm(state, dir);
            if (property != null && state.getValue(property)) mask |= 1 << dir.ordinal();
        }
        return mask;
    }

    /** Return {@code state} with the arm facing {@code side} set to {@code joins}; {@code side} is a world direction. */
    public BlockState withPowerArm(BlockState state, Direction side, boolean joins) {
        // A front or back side has no arm, so the state is returned unchanged.
        BooleanProperty property = arm(state, side);
        return property == null ? state : state.setValue(property, joins);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(UP, DOWN, LEFT, RIGHT);
    }

    @Override
    protected int getLightDampening(BlockState state) {
        // Zero dampening lets light pass through the panel unreduced.
        return 0;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every state gets a block entity, cells included.
        return new SolarPanelBlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        return MachineCaps.of(StationBlockEntitiesSpace.SOLAR_PANEL).powerOut().fe();
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The graph redraw below runs only on the server.
        if (!(level instanceof ServerLevel server)) return;
        // Redraw the power graph around the owning core.
        MultiblockCoreBlock.FoldedOwner owner = ownerOf(level, pos);
        if (owner != null) PhysicalGraph.redraw(server.getBlockState(owner.pos()), server, owner.pos());
    }

    @Override
    public void reindexLoadedCells(ServerLevel level, BlockPos core) {
        super.reindexLoadedCells(level, core);
        BlockEntity be = level.getBlockEntity(core);
        // Checked only when assertions are enabled; the declaration below runs either way.
        assert be instanceof SolarPanelBlockEntity;
        // Runs after the inherited reindex so that the core is re-registered once its cells are
        // indexed again.
        EndpointRegistry.declareSelfIfEndpoint(level, be);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction dir, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        BlockState updated = super.updateShape(state, level, ticks, pos, dir, neighbourPos, neighbourState, random);
        // The arm is looked up on the state super returned, so the direction mapping uses that
        // state's facing.
        BooleanProperty property = arm(updated, dir);
        if (property == null) return updated;
        // An arm joins when the neighbour reports power contact on its face that points back at
        // this block.
        boolean joins = PhysicalGraph.powerContact(level, neighbourPos, dir.getOpposite());
        // The client predicts the arm; the server sets it directly
        if (level.isClientSide()) return PhysicalGraph.predictArm(updated, property, neighbourState, joins);
        return updated.setValue(property, joins);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, @Nullable Orientation orientation, boolean movedByPiston) {
        super.neighborChanged(state, level, pos, block, orientation, movedByPiston);
        if (level instanceof ServerLevel server) PhysicalGraph.redraw(state, server, pos);
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Super mirrors the rest of the state; the side arms are then swapped using the values
        // from the original state.
        if (mirror == Mirror.NONE) return state;
        // UP/DOWN are fixed world sides; only left/right swap.
        return super.mirror(state, mirror).setValue(LEFT, state.getValue(RIGHT)).setValue(RIGHT, state.getValue(LEFT));
    }
}
