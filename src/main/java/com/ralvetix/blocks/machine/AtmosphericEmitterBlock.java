/*
 * Core block of a multiblock built on the intake block, whose entity holds stored power and a gas
 * input tank. An identified gas item retypes that tank through AtmosphereText on the server only.
 * The overlay shows the power, coloured by whether the emitter is running, and the tank as inflow,
 * and caps declares power in, fluid in and FE for the emitter's entity type.
 */
package com.ralvetix.blocks.machine;

import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.ralvetix.blockentity.machine.AtmosphericEmitterBlockEntity;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.handler.atmosphere.AtmosphereText;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/** Atmospheric Emitter core: takes gas in through its tank. An identified gas item retypes the tank. */
public class AtmosphericEmitterBlock extends com.hbm.blocks.machine.IntakeBlock {

    public AtmosphericEmitterBlock(Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AtmosphericEmitterBlockEntity(pos, state);
    }

    @Override
    protected net.minecraft.world.InteractionResult useItemOnAtCore(net.minecraft.world.item.ItemStack stack,
                                                                    BlockState coreState, Level level, BlockPos core,
                                                                    Player player, net.minecraft.world.InteractionHand hand,
                                                                    net.minecraft.world.phys.BlockHitResult hit) {
        // Sneaking returns success straight away, before the item is looked at, so a sneak-click
        // with any item changes nothing.
        if (player.isShiftKeyDown()) return net.minecraft.world.InteractionResult.SUCCESS;
        // An item that names no gas falls back to an empty-hand use.
        if (AtmosphereText.identified(stack) == null) return net.minecraft.world.InteractionResult.TRY_WITH_EMPTY_HAND;
        if (!level.isClientSide()) {
            if (level.getBlockEntity(core) instanceof AtmosphericEmitterBlockEntity emitter) {
                // The stack, the player, the tank and the emitter are all handed over, and
                // AtmosphereText performs the retype on that tank.
                AtmosphereText.retypeGaseous(stack, player, emitter.tank, emitter);
            }
        }
        return net.minecraft.world.InteractionResult.SUCCESS;
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        if (level.getBlockEntity(pos) instanceof AtmosphericEmitterBlockEntity emitter) {
            info.title(getName());
            // Unlike the compressor's threshold, the colour here follows isRunning: green while
            // running, red otherwise.
            info.row(net.minecraft.network.chat.Component.translatable("overlay.hbm.power",
                    com.hbm.util.NumberFormatter.formatCompact(emitter.power))
                    .withStyle(emitter.isRunning() ? net.minecraft.ChatFormatting.GREEN
                            : net.minecraft.ChatFormatting.RED));
            // The tank row is marked as inflow, matching the fluidIn capability below.
            info.row(LookOverlay.inflow(net.minecraft.network.chat.Component.translatable("overlay.hbm.tank",
                    NTMFluidProperties.clientName(emitter.tank.getFluid()),
                    emitter.tank.getFill(), emitter.tank.getMaxFill())));
        }
    }

    @Override
    public MachineCaps caps() {
        // Declares power input, fluid input and FE for the emitter's block entity type.
        return MachineCaps.of(AtmosphereBlockEntitiesSpace.ATMOSPHERIC_EMITTER).powerIn().fluidIn().fe();
    }
}
