/*
 * Block side of an air vent: it places an AirPumpBlockEntity, lets a player retype that entity's
 * tank by using an identified gas item on it, shows the tank in the look overlay and declares
 * fluid input as its only capability. Each interaction path looks the entity up with
 * level.getBlockEntity(pos) and acts on its public tank field, so it does something only when that
 * entity sits at the position. Retyping runs on the server alone, while both sides answer SUCCESS.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.ralvetix.blockentity.machine.AirPumpBlockEntity;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.handler.atmosphere.AtmosphereText;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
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
 * The air vent: a single block that takes gas in through its tank and fills the sealed room
 * around it. An identified gas item retypes the tank.
 */
public class AirPumpBlock extends Block implements TickingEntityBlock, CapabilityBlock, LookOverlayProvider {

    public AirPumpBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // A new entity for each placed block; the tank's gas type and fill live there, not in the
        // block state.
        return new AirPumpBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hit) {
        // Anything but an identified gas falls through to the empty-hand use.
        if (AtmosphereText.identified(stack) == null) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // The retype happens only on the server. A missing or different block entity leaves the
        // item untouched, yet the use still counts as handled.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof AirPumpBlockEntity pump) {
            AtmosphereText.retypeGaseous(stack, player, pump.tank, pump);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        if (!(level.getBlockEntity(pos) instanceof AirPumpBlockEntity pump)) return;
        info.title(getName());
        // One inflow row holds the tank's client-side fluid name, its current fill and its
        // capacity, read fresh on each call.
        info.row(LookOverlay.inflow(Component.translatable("overlay.hbm.tank",
                NTMFluidProperties.clientName(pump.tank.getTankType()),
                pump.tank.getFill(), pump.tank.getMaxFill())));
    }

    @Override
    public MachineCaps caps() {
        // Gas only goes in; the vent hands it to the room, not to pipes.
        return MachineCaps.of(AtmosphereBlockEntitiesSpace.AIR_PUMP).fluidIn();
    }
}
