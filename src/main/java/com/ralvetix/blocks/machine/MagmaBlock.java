/*
 * Acts as the core block of a magma-drawing multiblock: it creates the MagmaBlockEntity that holds
 * the machine's state, reads that entity to build the look-at overlay, and declares FE power
 * input. When a neighbour of any multiblock cell changes, it asks the core's entity to recheck its
 * lava.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.material.MaterialStack;
import com.hbm.inventory.material.MaterialTooltip;
import com.hbm.util.Blink;
import com.hbm.util.NumberFormatter;
import com.ralvetix.blockentity.machine.MagmaBlockEntity;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class MagmaBlock extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider, CapabilityBlock {
    public MagmaBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MagmaBlockEntity(pos, state);
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // The overlay stays empty when the core position has no MagmaBlockEntity.
        if (!(level.getBlockEntity(pos) instanceof MagmaBlockEntity drill)) return;

        info.title(Component.translatable(getDescriptionId()));

        // Warning rows alternate between red and yellow as Blink toggles.
        int blink = Blink.lit() ? 0xFF0000 : 0xFFFF00;

        // The checks run in order, so only one warning ever shows. Off the body named "moho", the
        // lava state is never reported.
        if (!"moho".equals(CelestialBody.getBody(level).name)) {
            info.row(Component.literal("! ! ! ").append(Component.translatable("desc.ralvetix.magma.notMoho"))
                    .append(" ! ! !"), blink);
        } else if (!drill.validPosition) {
            info.row(Component.literal("! ! ! ").append(Component.translatable("desc.ralvetix.magma.noLava"))
                    .append(" ! ! !"), blink);
        } else {
            // Power is shown red below 10000 and green otherwise, so 9999 is red and 10000 is
            // green.
            info.row(Component.translatable("overlay.hbm.power", NumberFormatter.formatCompact(drill.power))
                    .withStyle(drill.power < 10000 ? ChatFormatting.RED : ChatFormatting.GREEN));

            // Each liquid stack in the entity gets its own row, and an empty list adds no rows.
            for (MaterialStack stack : drill.liquids) {
                info.row(stack.material.displayName().copy().append(": ").append(MaterialTooltip.of(stack.amount, false)),
                        0xFFFF55);
            }
        }
    }

    @Override
    public MachineCaps caps() {
        return MachineCaps.of(IndustryBlockEntitiesSpace.MAGMA).powerIn().fe();
    }

    @Override
    public boolean wantsNeighborUpdates() {
        // Returning true enables the neighbour-update callbacks below.
        return true;
    }

    @Override
    public void cellNeighborChanged(ServerLevel level, BlockPos core, BlockPos cell) {
        // The entity is looked up at the core, not at the changed cell, because the core holds the
        // machine's state.
        BlockEntity be = level.getBlockEntity(core);
        if (be instanceof MagmaBlockEntity magma)
                magma.refreshLava();
    }
}
