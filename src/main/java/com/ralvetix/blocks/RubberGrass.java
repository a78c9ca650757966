/*
 * Handles tilling when a player uses an item on this grass. The checks on item, clicked face and
 * the block above come first. The till sound then plays on both sides, and only the server
 * replaces the block and wears the hoe.
 */
package com.ralvetix.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Tekto's grass, on which the rubber plants grow. A hoe tills it into rubber farmland, as long
 * as nothing stands on it.
 */
public class RubberGrass extends Block {

    public RubberGrass(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // Three cases pass: the held item is not a hoe, the bottom face was clicked, or the block
        // above is not air. TRY_WITH_EMPTY_HAND lets the game go on to the block's empty-hand use
        // instead of ending the interaction.
        if (!(stack.getItem() instanceof HoeItem) || hit.getDirection() == Direction.DOWN
                || !level.getBlockState(pos.above()).isAir()) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // With the player passed as the source, the server leaves that player out when sending the
        // sound, because their client plays it from its own call.
        level.playSound(player, pos, SoundEvents.HOE_TILL, SoundSource.BLOCKS, 1.0F, 1.0F);
        // The block change and the durability cost run only on the server, which then syncs them,
        // so each happens once.
        if (!level.isClientSide()) {
            level.setBlock(pos, FloraBlocksSpace.RUBBER_FARMLAND.get().defaultBlockState(), Block.UPDATE_ALL);
            // One point of durability, charged to the equipment slot of the hand that held the
            // hoe.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        }
        // Returned on both sides once the checks pass, so the client treats the use as handled.
        return InteractionResult.SUCCESS;
    }
}
