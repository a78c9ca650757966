package com.ralvetix.blocks.machine;

import com.hbm.blocks.multiblock.MultiblockCellBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Cell block used for the end cells of the hydrobay multiblock, with a
 * collision box that depends on its orientation.
 */
public final class HydrobayEndCell extends MultiblockCellBlock {

    /** Orientation flag selecting the collision box; toggled by quarter-turn rotations. */
    public static final BooleanProperty ALONG_X = BooleanProperty.create("along_x");

    // Each box reaches a quarter block past the cell on two opposite sides.
    private static final VoxelShape X_COLLISION = Shapes.box(0.0, 0.0, -0.25, 1.0, 1.0, 1.25);
    /**
     * X_COLLISION spans z from -0.25 to 1.25, 1.5 blocks in all. Z_COLLISION spans x the same way.
     */
    private static final VoxelShape Z_COLLISION = Shapes.box(-0.25, 0.0, 0.0, 1.25, 1.0, 1.0);

    public HydrobayEndCell(BlockBehaviour.Properties properties) {
        super(properties);
        // Defaults to false, which selects Z_COLLISION.
        registerDefaultState(defaultBlockState().setValue(ALONG_X, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(ALONG_X);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos,
                                           CollisionContext context) {
        // True selects the box that overhangs the z sides. False selects the one that overhangs
        // the x sides.
        return state.getValue(ALONG_X) ? X_COLLISION : Z_COLLISION;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return switch (rotation) {
            // Half turns keep the axis. Only quarter turns swap the box.
            case CLOCKWISE_90, COUNTERCLOCKWISE_90 -> state.cycle(ALONG_X);
            default -> state;
        };
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Both boxes are symmetric on their axis, so mirroring leaves the state as it is.
        return state;
    }
}
