/*
 * Core block of a multiblock thruster: it places an HTRF4BlockEntity, turns the facing its parent
 * works with through getDirModified, and declares fluid input whose faces are open only while the
 * entity's level counts as in orbit.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.ralvetix.blockentity.machine.HTRF4BlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Core block of the HTRF4 thruster, turned like the HTR3 so its exhaust leaves on the clockwise
 * side.
 */
public class HTRF4Block extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock {

    public HTRF4Block(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public Direction getDirModified(Direction dir) {
        // A quarter turn counter-clockwise, so NORTH comes back as WEST and EAST as NORTH.
        return dir.getCounterClockWise();
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HTRF4BlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        // As on the HTR3, fuel is taken in only while the thruster is in orbit.
        return MachineCaps.of(StationBlockEntitiesSpace.HTRF4)
                .fluidIn()
                .fluidFaces(HTRF4BlockEntity.class, (be, face) -> CelestialBody.inOrbit(be.getLevel()));
    }
}
