// Stand-in for the HBM Nuclear Tech base mod (client models), written for this project; not that program's code.
package com.hbm.client.model;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
public interface SimpleBlockModel {
    BlockStateModel.UnbakedRoot root(Block block, BlockState state);
}
