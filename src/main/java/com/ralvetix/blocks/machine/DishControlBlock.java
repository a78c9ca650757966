/*
 * Core block of the dish control console, whose entity holds a link to a Stardar. Using the core
 * on the server opens the linked Stardar's menu, or sends a red chat message when the console is
 * not linked or no Stardar entity is found. useSensor is a static entry for reactor sensor use: on
 * a Stardar core it records that position in the sensor, and on a console a sensor already holding
 * a position is passed to the console's tryLink, so the Stardar must be recorded before the
 * console is used.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.BlockMenus;
import com.hbm.items.ModDataComponents;
import com.hbm.items.machine.ReactorSensorItem;
import com.ralvetix.blockentity.machine.DishControlBlockEntity;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.blocks.IndustryBlocksSpace;
import com.ralvetix.blocks.RocketryBlocksSpace;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Dish control console. Right-click opens the linked {@link StardarBlockEntity}'s menu via
 * {@link BlockMenus#open}. A reactor sensor records a Stardar's position and then links it to the console.
 */
public class DishControlBlock extends MultiblockCoreBlock implements TickingEntityBlock {

    public DishControlBlock(Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DishControlBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useAtCore(BlockState state, Level level, BlockPos core,
                                          Player player, net.minecraft.world.phys.BlockHitResult hit) {
        // The client always reports success; the checks and the menu opening happen on the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // sneak-clicks are passed on
        if (player.isShiftKeyDown()) return InteractionResult.PASS;
        // No console entity at the core, so the click is passed on.
        if (!(level.getBlockEntity(core) instanceof DishControlBlockEntity console)) return InteractionResult.PASS;

        if (!console.isLinked) {
            complain(player, "chat.ralvetix.dishControl.notLinked");
            return InteractionResult.PASS;
        }
        // A console marked as linked can still yield no Stardar entity; that case gets its own
        // message.
        StardarBlockEntity stardar = console.linkedStardar();
        if (stardar == null) {
            complain(player, "chat.ralvetix.dishControl.missingTarget");
            return InteractionResult.PASS;
        }
        BlockMenus.open(player, stardar);
        return InteractionResult.SUCCESS;
    }

    /**
     * The message reads "[", the block's name and "] " in dark aqua, followed by the translated
     * message in red.
     */
    private void complain(Player player, String messageKey) {
        player.sendSystemMessage(Component.literal("[")
                .append(Component.translatable(getDescriptionId()))
                .append("] ")
                .withStyle(ChatFormatting.DARK_AQUA)
                .append(Component.translatable(messageKey).withStyle(ChatFormatting.RED)));
    }

    /**
     * Reactor sensor use on a Stardar or this console. On a Stardar the sensor records its position;
     * on the console a sensor holding a position links that Stardar.
     */
    public static InteractionResult useSensor(UseOnContext context, @Nullable BlockPos core) {
        // Without a core position the sensor use is not handled here.
        if (core == null) return InteractionResult.PASS;

        Level level = context.getLevel();
        BlockState coreState = level.getBlockState(core);

        // The Stardar check comes first; recordPosition stores the position in the sensor and
        // announces it with the given message.
        if (coreState.is(RocketryBlocksSpace.MACHINE_STARDAR.get())) {
            return ReactorSensorItem.recordPosition(context,
                    Component.translatable("chat.ralvetix.reactorSensor.positionSet"));
        }

        // Any core other than a Stardar or a dish control console is passed on.
        if (!coreState.is(IndustryBlocksSpace.DISH_CONTROL.get())) {
            return InteractionResult.PASS;
        }

        ItemStack sensor = context.getItemInHand();
        // A sensor that holds no recorded position cannot link, so the use is passed on.
        if (sensor.get(ModDataComponents.REACTOR_POS.get()) == null) {
            return InteractionResult.PASS;
        }

        if (level.getBlockEntity(core) instanceof DishControlBlockEntity console) {
            // The chat notice and the link happen only on the server, but confirm below runs on
            // both sides and the use counts as a success.
            if (!level.isClientSide()) {
                Player player = context.getPlayer();
                // The context can carry no player; then the notice is skipped while the link still
                // goes ahead.
                if (player != null) {
                    ReactorSensorItem.announce(player,
                            Component.translatable("chat.ralvetix.reactorSensor.stardarLinked"));
                }
                console.tryLink(sensor);
            }
            ReactorSensorItem.confirm(context);
            return InteractionResult.SUCCESS;
        }
        // The core block is a console but has no console entity, so the use is passed on.
        return InteractionResult.PASS;
    }
}
