/*
 * Block entity with no state or behaviour of its own, constructed under the ORRERY type from
 * SkyBlockEntitiesSpace.
 */
package com.ralvetix.blockentity.deco;

import com.ralvetix.blocks.SkyBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class OrreryBlockEntity extends BlockEntity {
    public OrreryBlockEntity(BlockPos pos, BlockState state) {
        super(SkyBlockEntitiesSpace.ORRERY.get(), pos, state);
    }
}
