/*
 * War controller block: it places a WarControllerBlockEntity, opens that entity's menu on an
 * empty-handed right-click, and declares power input, native and as FE. The menu opens only on the
 * server, where the entity is looked up, while the client answers SUCCESS at once.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.inventory.BlockMenus;
import com.ralvetix.blockentity.machine.WarControllerBlockEntity;
import com.ralvetix.blocks.WarBlocksSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/**
 * The war controller, a single powered block. Right-click opens its menu, which holds the
 * drive that names the target and the chip that names the satellite.
 */
public class WarController extends Block implements TickingEntityBlock, CapabilityBlock {

    public WarController(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WarControllerBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Sneaking returns PASS, so the menu stays shut and the click goes on to other handling.
        if (player.isShiftKeyDown()) return InteractionResult.PASS;
        // A missing or different block entity at pos opens nothing, but the use still answers
        // SUCCESS.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof WarControllerBlockEntity controller) {
            BlockMenus.open(player, controller);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public MachineCaps caps() {
        return MachineCaps.of(WarBlocksSpace.WAR_CONTROLLER_BE).powerIn().fe();
    }
}
