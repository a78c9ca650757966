/*
 * Core block of a multiblock built on the deuterium tower block, whose entity collects a chosen
 * gas from the atmosphere into an output tank. Screwdriver use calls the entity's cycleGas, and an
 * identified gas item calls switchGas; both act only on the server. The overlay shows an error row
 * on a body without an atmosphere trait, and otherwise the stored power and the tank's fluid and
 * fill, and caps declares power in, fluid out and FE for the compressor's entity type.
 */
package com.ralvetix.blocks.machine;

import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.ToolInteractionHandler;
import com.hbm.interfaces.ToolType;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.ralvetix.blockentity.machine.AtmosphericCompressorBlockEntity;
import com.ralvetix.blocks.AtmosphereBlockEntitiesSpace;
import com.ralvetix.handler.atmosphere.AtmosphereText;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Atmospheric Compressor core: collects a gas from the planet's atmosphere. Screwdriver cycles the gas;
 * an identified gas item switches to that gas. */
public class AtmosphericCompressorBlock extends com.hbm.blocks.machine.DeuteriumTowerBlock implements ToolInteractionHandler {

    public AtmosphericCompressorBlock(Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AtmosphericCompressorBlockEntity(pos, state);
    }

    @Override
    public boolean onToolUse(Level level, Player player, BlockPos pos, @Nullable Direction face,
                             Vec3 hit, ToolType tool) {
        // Any tool other than the screwdriver is not handled here.
        if (tool != ToolType.SCREWDRIVER) return false;
        // The client reports the use as handled without changing anything.
        if (level.isClientSide()) return true;
        // Each screwdriver use moves the compressor one step through its gas choices.
        if (level.getBlockEntity(pos) instanceof AtmosphericCompressorBlockEntity compressor) {
            compressor.cycleGas();
            return true;
        }
        // No compressor entity at this position, so the use is not handled.
        return false;
    }

    @Override
    protected net.minecraft.world.InteractionResult useItemOnAtCore(net.minecraft.world.item.ItemStack stack,
                                                                    BlockState coreState, Level level, BlockPos core,
                                                                    Player player, net.minecraft.world.InteractionHand hand,
                                                                    net.minecraft.world.phys.BlockHitResult hit) {
        net.minecraft.world.level.material.Fluid type = AtmosphereText.identified(stack);
        // Sneaking, or an item that names no gas, falls back to an empty-hand use, before any side
        // check.
        if (player.isShiftKeyDown() || type == null) return net.minecraft.world.InteractionResult.TRY_WITH_EMPTY_HAND;
        if (level.isClientSide()) return net.minecraft.world.InteractionResult.SUCCESS;
        // The chat notice about the new gas is sent only when switchGas returns true; the click is
        // reported as handled either way.
        if (level.getBlockEntity(core) instanceof AtmosphericCompressorBlockEntity compressor && compressor.switchGas(type)) {
            AtmosphereText.changedType(player, type);
        }
        return net.minecraft.world.InteractionResult.SUCCESS;
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // With no compressor entity at the position the overlay stays empty, without even a title.
        if (!(level.getBlockEntity(pos) instanceof AtmosphericCompressorBlockEntity compressor)) return;
        info.title(getName());
        // On a body without an atmosphere trait only the error row follows the title; power and
        // tank are not shown.
        if (!com.ralvetix.dim.CelestialBody.hasTrait(level, com.ralvetix.dim.trait.CBT_Atmosphere.class)) {
            info.row(net.minecraft.network.chat.Component.empty()
                    .append(net.minecraft.network.chat.Component.translatable("overlay.ralvetix.error")
                            .withStyle(net.minecraft.ChatFormatting.RED))
                    .append(net.minecraft.network.chat.Component.translatable("overlay.ralvetix.vacuum_collect")));
            return;
        }
        // Power below 50,000 is shown red and anything from 50,000 up green: 49,999 is red, 50,000
        // is green.
        info.row(net.minecraft.network.chat.Component.translatable("overlay.hbm.power",
                com.hbm.util.NumberFormatter.formatCompact(compressor.power))
                .withStyle(compressor.power < 50_000 ? net.minecraft.ChatFormatting.RED
                        : net.minecraft.ChatFormatting.GREEN));
        // The tank row is marked as outflow, matching the fluidOut capability below.
        info.row(LookOverlay.outflow(net.minecraft.network.chat.Component.translatable("overlay.hbm.tank",
                NTMFluidProperties.clientName(compressor.tank.getFluid()),
                compressor.tank.getFill(), compressor.tank.getMaxFill())));
    }

    @Override
    public MachineCaps caps() {
        // Declares power input, fluid output and FE for the compressor's block entity type.
        return MachineCaps.of(AtmosphereBlockEntitiesSpace.ATMOSPHERIC_COMPRESSOR).powerIn().fluidOut().fe();
    }
}
