/*
 * Station computer block: it places an OrbitalStationComputerBlockEntity, opens that entity's menu
 * on an empty-handed use, and on use with a VOTVdriveItem asks the entity to travel to the drive's
 * target body. Both paths act only on the server and answer SUCCESS on both sides. Any messages
 * the travel attempt collects go to the player whether or not the trip was accepted.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.inventory.BlockMenus;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.items.VOTVdriveItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * The station computer, a single block. Right-click opens its menu, where the station is named;
 * using it with a destination drive sends the station to the drive's body.
 */
public class OrbitalStationComputerBlock extends Block implements TickingEntityBlock {

    public OrbitalStationComputerBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OrbitalStationComputerBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Any other item falls through to useWithoutItem, so holding some other item still opens
        // the menu unless the player is sneaking.
        if (!(held.getItem() instanceof VOTVdriveItem)) return InteractionResult.TRY_WITH_EMPTY_HAND;
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof OrbitalStationComputerBlockEntity computer) {
            // The drive goes in once the trip starts, and the one it replaces comes back.
            ItemStack previous = computer.getItem(0);
            // When the drive's target has no body, travelTo is never called: nothing is consumed
            // and the error list stays empty, so no message is sent.
            CelestialBody body = VOTVdriveItem.getTarget(held, level).body();
            List<Component> errors = new ArrayList<>();
            // travelTo gets a one-item copy, and the held stack shrinks only after the trip is
            // accepted; a refused trip leaves the player's stack whole.
            if (body != null && computer.travelTo(body, held.copyWithCount(1), errors)) {
                held.consume(1, player);
                player.getInventory().placeItemBackInInventory(previous, Prediction.SERVER_ONLY);
            }
            errors.forEach(player::sendSystemMessage);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // PASS leaves a sneaking click to other handling instead of opening the menu.
        if (player.isShiftKeyDown()) return InteractionResult.PASS;
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof OrbitalStationComputerBlockEntity computer) {
            BlockMenus.open(player, computer);
        }
        return InteractionResult.SUCCESS;
    }
}
