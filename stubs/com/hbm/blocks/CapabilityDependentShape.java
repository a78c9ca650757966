// Stand-in for the HBM Nuclear Tech base mod (capability shapes), written for this project; not that program's code.
package com.hbm.blocks;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
public interface CapabilityDependentShape {
    interface Endpoint { BlockState withPowerArm(BlockState state, Direction side, boolean joins); }
}
