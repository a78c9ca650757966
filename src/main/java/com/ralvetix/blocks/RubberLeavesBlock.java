/*
 * Adds no behaviour of its own: the constructor hands the properties to LeavesBlock unchanged,
 * giving a separate type that runs the vanilla leaf logic.
 */
package com.ralvetix.blocks;

import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Leaves of the rubber and PET trees; they keep to the vanilla rules and decay away from
 * their logs.
 */
public class RubberLeavesBlock extends LeavesBlock {

    public RubberLeavesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
