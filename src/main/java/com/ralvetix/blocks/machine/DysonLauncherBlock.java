/*
 * Core block of the launcher multiblock, which manages a satellite chip in slot 1 of its
 * DysonLauncherBlockEntity. Using a SAT_CHIP on the core inserts it, and using the core with an
 * empty hand takes it back; each does this only on the server when not sneaking and plays the plug
 * sound. A FATO plushie sets sunsetOverdrive once. The overlay shows swarm id, count and stored
 * power when a swarm is linked, and BOXES holds offsets that Box.origin places relative to the
 * core and its facing.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.items.ModItems;
import com.hbm.items.block.PlushieBlockItem;
import com.hbm.sound.ModSounds;
import com.hbm.util.NumberFormatter;
import com.ralvetix.blockentity.machine.DysonLauncherBlockEntity;
import com.ralvetix.blocks.SkyBlockEntitiesSpace;
import com.ralvetix.blocks.generic.PlushieTypeSpace;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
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

public class DysonLauncherBlock extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider, CapabilityBlock {
    public DysonLauncherBlock(Properties p) { super(p); }

    @Override public @Nullable BlockEntity newBlockEntity(BlockPos p, BlockState s) { return new DysonLauncherBlockEntity(p, s); }

    @Override
    protected InteractionResult useItemOnAtCore(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client returns SUCCESS so the hand swings, while every change to the inventory is
        // made on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // Sneaking players get SUCCESS with no effect, so no chip or plushie is taken.
        if (player.isShiftKeyDown()) return InteractionResult.SUCCESS;
        if (level.getBlockEntity(pos) instanceof DysonLauncherBlockEntity launcher) {
            if (stack.is(ModItems.SAT_CHIP.get())) {
                // An occupied slot returns PASS, so the held chip is neither swapped nor lost.
                if (!launcher.getItem(1).isEmpty()) return InteractionResult.PASS;
                // The copy is taken before consume shrinks the held stack, so the slot gets the
                // full stack and the hand is emptied by its whole count.
                launcher.setItem(1, stack.copy());
                stack.consume(stack.getCount(), player);
                plug(level, hit.getBlockPos());
            } else if (!launcher.sunsetOverdrive && stack.getItem() instanceof PlushieBlockItem plushie && plushie.type == PlushieTypeSpace.FATO) {
                launcher.sunsetOverdrive = true;
                launcher.setChanged();
                stack.consume(1, player);
            }
            // Held items that are neither a chip nor a qualifying plushie still return SUCCESS
            // without changing anything.
            return InteractionResult.SUCCESS;
        } else {
            return InteractionResult.PASS;
        }
    }

    @Override
    protected InteractionResult useAtCore(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (player.isShiftKeyDown()) return InteractionResult.SUCCESS;
        if (level.getBlockEntity(pos) instanceof DysonLauncherBlockEntity launcher) {
            // An empty-hand use takes back whatever is in slot 1; with an empty slot it returns
            // SUCCESS silently.
            ItemStack stack = launcher.getItem(1);
            if (!stack.isEmpty()) {
                launcher.setItem(1, ItemStack.EMPTY);
                player.getInventory().placeItemBackInInventory(stack, Prediction.SERVER_ONLY);
                plug(level, hit.getBlockPos());
            }
            return InteractionResult.SUCCESS;
        } else {
            return InteractionResult.PASS;
        }
    }

    /**
     * Package-private and static so DysonReceiverBlock can share it; the null player means the
     * sound is not excluded for the user who triggered it.
     */
    static void plug(Level level, BlockPos pos) {
        level.playSound(null, pos.getX(), pos.getY(), pos.getZ(), ModSounds.UPGRADE_PLUG.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        if (!(level.getBlockEntity(pos) instanceof DysonLauncherBlockEntity launcher)) return;
        info.title(getName());
        // A swarmId of 0 or less is shown as having no chip, and the swarm rows are skipped.
        if (launcher.swarmId > 0) {
            info.row(Component.translatable("overlay.ralvetix.dyson.id", launcher.swarmId));
            info.row(Component.translatable("overlay.ralvetix.dyson.swarm", launcher.swarmCount));
            // Power is shown red below 20,000,000 and green at or above it.
            info.row(Component.translatable("overlay.ralvetix.dyson_launcher.power", NumberFormatter.formatCompact(launcher.power)).withStyle(launcher.power < 20_000_000L ? ChatFormatting.RED : ChatFormatting.GREEN));
        } else {
            info.row(Component.translatable("overlay.ralvetix.dyson.no_chip"));
        }
    }
    /**
     * Capabilities for the DYSON_LAUNCHER type: power input as FE, plus item access that also
     * reaches the multiblock's cells.
     */
    @Override public MachineCaps caps() { return MachineCaps.of(SkyBlockEntitiesSpace.DYSON_LAUNCHER).powerIn().items().itemsAtCells().fe(); }

    /**
     * Each entry is a forward offset, an up offset, then a list of dimensions; with a north
     * facing, whose Z step is -1, Box(6, 14, ...) has its origin at core.offset(0, 14, -6).
     */
    private static final Box[] BOXES = {
            new Box(6, 14, 0, 14, 1, 0, 6, -5),
            new Box(6, 14, 0, 14, 1, 0, -5, 6),
            new Box(2, 7, 2, 0, 0, 3, 2, 2),
            new Box(1, 6, 2, 0, 0, 3, 3, 3),
            new Box(0, 5, 2, 0, 0, 3, 3, 3),
            new Box(-1, 4, 2, 0, 0, 3, 3, 3),
            new Box(-2, 3, 2, 0, 0, 3, 2, 2),
            new Box(6, 14, 2, 0, 0, 0, 3, 3),
            new Box(6, 14, 0, 0, 0, 2, 3, 3),
            new Box(5, 13, 2, 0, 0, 2, 10, 5),
            new Box(4, 12, 2, 0, 0, 2, 10, 7),
            new Box(3, 11, 2, 0, 0, 2, 10, 8),
            new Box(2, 10, 2, 0, 0, 2, 10, 9),
            new Box(1, 9, 2, 0, 0, 2, 10, 10),
            new Box(0, 8, 2, 0, 0, 2, 10, 10),
            new Box(-1, 7, 2, 0, 0, 2, 10, 10),
            new Box(-2, 6, 2, 0, 0, 2, 10, 10),
            new Box(-3, 5, 2, 0, 0, 2, 10, 10),
            new Box(-4, 4, 2, 0, 0, 2, 9, 9),
            new Box(-3, 3, 2, 0, 2, 0, 8, 8),
            new Box(-4, 2, 2, 0, 2, 0, 7, 7),
            new Box(-7, 2, 1, 0, 0, 0, 6, 6),
            new Box(0, 2, 0, 0, 8, -8, 3, 3),
            new Box(0, 1, 1, 1, 8, -8, 1, 1),
            new Box(-7, 0, 1, 0, 0, 0, 4, 4),
            new Box(-6, 0, 1, 0, 0, 0, 5, 5),
            new Box(-5, 0, 1, 0, 0, 0, 6, 6),
            new Box(0, 0, 3, 0, 7, 0, 2, 2),
    };

    /**
     * origin uses only the X and Z steps of facing, so forward runs horizontally along the facing
     * and up is added unchanged; with east facing, forward 6 becomes +6 on X.
     */
    private record Box(int forward, int up, int... dimensions) {
        BlockPos origin(BlockPos core, Direction facing) {
            return core.offset(facing.getStepX() * forward, up, facing.getStepZ() * forward);
        }
    }
}
