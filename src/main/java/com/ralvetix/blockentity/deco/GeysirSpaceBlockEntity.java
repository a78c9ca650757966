/*
 * Reuses the existing geyser block entity behaviour unchanged, binding it to the space terrain
 * geyser block entity type.
 */
package com.ralvetix.blockentity.deco;

import com.hbm.blockentity.effect.GeyserBlockEntity;
import com.ralvetix.blocks.TerrainBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class GeysirSpaceBlockEntity extends GeyserBlockEntity {
    public GeysirSpaceBlockEntity(BlockPos pos, BlockState state) {
        super(TerrainBlockEntitiesSpace.GEYSIR.get(), pos, state);
    }
}
