/*
 * Turns an explosion that reaches the barrel into a second explosion at its centre, removing the
 * block first.
 */
package com.ralvetix.blocks.generic;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A barrel of oil. Caught in a blast it goes off itself, in a fiery explosion of its own.
 */
public class BrownBarrelBlock extends Block {
    /**
     * Strength passed to level.explode; it is fixed, whatever the strength of the blast that set
     * the barrel off.
     */
    private static final float POWER = 2.5F;

    public BrownBarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) {
        // The barrel is gone before its own blast, so that blast cannot set it off again.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // Centred by adding 0.5 on each axis, with no source entity, fire enabled and BLOCK
        // interaction. Super is not called, so the barrel leaves no drops. Other barrels in reach
        // get their own onExplosionHit, so a row of them goes off in a chain.
        level.explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, POWER, true, Level.ExplosionInteraction.BLOCK);
    }
}
