// Stand-in for the HBM Nuclear Tech base mod (climbable blocks), written for this project; not that program's code.
package com.hbm.blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.jspecify.annotations.Nullable;
public interface ClimbBox {
    @Nullable AABB climbBox(BlockState state);
}
