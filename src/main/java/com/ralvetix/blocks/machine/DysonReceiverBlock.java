/*
 * Core block of the receiver multiblock, which keeps one satellite chip in slot 0 of its
 * DysonReceiverBlockEntity. Inserting and removing the chip mirror the launcher block, with the
 * same server-only checks, sneaking guard and shared plug sound. The overlay derives energy per
 * second from the receiver's swarmCount, swarmConsumers and isReceiving fields.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.items.ModItems;
import com.hbm.util.NumberFormatter;
import com.ralvetix.blockentity.machine.DysonReceiverBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public class DysonReceiverBlock extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider {
    public DysonReceiverBlock(Properties p) { super(p); }

    @Override public @Nullable BlockEntity newBlockEntity(BlockPos p, BlockState s) { return new DysonReceiverBlockEntity(p, s); }

    @Override
    protected InteractionResult useItemOnAtCore(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (player.isShiftKeyDown()) return InteractionResult.SUCCESS;
        if (level.getBlockEntity(pos) instanceof DysonReceiverBlockEntity receiver) {
            if (stack.is(ModItems.SAT_CHIP.get())) {
                // An occupied slot returns PASS so the held chip stays in hand.
                if (!receiver.getItem(0).isEmpty()) return InteractionResult.PASS;
                // The stack is copied before consume shrinks it, so the slot gets the full count
                // and the hand is emptied.
                receiver.setItem(0, stack.copy());
                stack.consume(stack.getCount(), player);
                DysonLauncherBlock.plug(level, hit.getBlockPos());
            }
            return InteractionResult.SUCCESS;
        } else {
            return InteractionResult.PASS;
        }
    }

    @Override
    protected InteractionResult useAtCore(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (player.isShiftKeyDown()) return InteractionResult.SUCCESS;
        if (level.getBlockEntity(pos) instanceof DysonReceiverBlockEntity receiver) {
            // Empty-hand use takes the chip back; if slot 0 is empty, nothing happens beyond
            // SUCCESS.
            ItemStack stack = receiver.getItem(0);
            if (!stack.isEmpty()) {
                receiver.setItem(0, ItemStack.EMPTY);
                player.getInventory().placeItemBackInInventory(stack, Prediction.SERVER_ONLY);
                DysonLauncherBlock.plug(level, hit.getBlockPos());
            }
            return InteractionResult.SUCCESS;
        } else {
            return InteractionResult.PASS;
        }
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        if (!(level.getBlockEntity(pos) instanceof DysonReceiverBlockEntity receiver)) return;
        // The swarm's output is split evenly with long division and then scaled by 20 ticks; with
        // an output of 1,000 and 3 consumers this gives 1000 / 3 = 333, then 6,660. Because the
        // division comes first, its remainder is lost, and a receiver that is not receiving shows
        // 0.
        long energyOutput = receiver.isReceiving ? DysonReceiverBlockEntity.getEnergyOutput(receiver.swarmCount) / receiver.swarmConsumers * 20 : 0;
        info.title(getName());
        // A swarmId of 0 or less is shown as having no chip.
        if (receiver.swarmId > 0) {
            info.row(Component.translatable("overlay.ralvetix.dyson.id", receiver.swarmId));
            info.row(Component.translatable("overlay.ralvetix.dyson.swarm", receiver.swarmCount));
            info.row(Component.translatable("overlay.ralvetix.dyson_receiver.consumers", receiver.swarmConsumers));
            info.row(Component.translatable("overlay.ralvetix.dyson_receiver.power", NumberFormatter.formatCompact(energyOutput)));
        } else {
            info.row(Component.translatable("overlay.ralvetix.dyson.no_chip"));
        }
    }
}
