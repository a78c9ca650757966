/*
 * Handles player interaction with a ticking block whose entity keeps four synced settings: an on
 * flag, a gas fluid, an emit-or-capture flag and an integer throughput exponent. Tool use and item
 * use change these only on the server, writing each value through the entity's generated sync
 * setters and then calling setChanged. The look overlay reads the same fields, plus the current
 * celestial body's atmosphere trait, to show the run state, the gas with its pressure, the mode
 * and the throughput.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.interfaces.ToolInteractionHandler;
import com.hbm.interfaces.ToolType;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.ralvetix.blockentity.machine.AtmosphereEditorBlockEntity;
import com.ralvetix.handler.atmosphere.AtmosphereText;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Atmosphere editor. Screwdriver toggles power; hand drill changes throughput (sneak lowers it);
 * an identified gas item sets the gas; defuser toggles emitting vs capturing. */
public class AtmosphereEditorBlock extends Block implements TickingEntityBlock, ToolInteractionHandler,
        LookOverlayProvider {

    public AtmosphereEditorBlock(Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AtmosphereEditorBlockEntity(pos, state);
    }

    @Override
    public boolean onToolUse(Level level, Player player, BlockPos pos, @Nullable Direction face,
                             Vec3 hit, ToolType tool) {
        // Only these three tools are handled; any other tool gets false so the use is reported as
        // not handled here.
        if (tool != ToolType.SCREWDRIVER && tool != ToolType.HAND_DRILL && tool != ToolType.DEFUSER) return false;
        // The client reports success without touching the entity; the server makes the change and
        // the sync setters carry it back.
        if (level.isClientSide()) return true;
        if (!(level.getBlockEntity(pos) instanceof AtmosphereEditorBlockEntity editor)) return false;
        switch (tool) {
            case SCREWDRIVER -> editor.hbm$syncSet$AtmosphereEditorBlockEntity$isOn(!editor.isOn);
            // The factor is an exponent that steps by one per drill use, down when sneaking and up
            // otherwise; the overlay turns it into a throughput.
            case HAND_DRILL -> editor.hbm$syncSet$AtmosphereEditorBlockEntity$throughputFactor(
                    editor.throughputFactor + (player.isShiftKeyDown() ? -1 : 1));
            default -> editor.hbm$syncSet$AtmosphereEditorBlockEntity$isEmitting(!editor.isEmitting);
        }
        // Marks the entity dirty so the new setting is saved with the level.
        editor.setChanged();
        return true;
    }

    @Override
    protected net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.item.ItemStack stack,
                                                              BlockState state, Level level, BlockPos pos,
                                                              Player player, net.minecraft.world.InteractionHand hand,
                                                              net.minecraft.world.phys.BlockHitResult hit) {
        // identified gives null for an item that names no gas.
        net.minecraft.world.level.material.Fluid type = AtmosphereText.identified(stack);
        if (level.isClientSide()) return net.minecraft.world.InteractionResult.SUCCESS;
        if (type != null && level.getBlockEntity(pos) instanceof AtmosphereEditorBlockEntity editor) {
            editor.hbm$syncSet$AtmosphereEditorBlockEntity$fluid(type);
            editor.setChanged();
            AtmosphereText.changedType(player, type);
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        // Reached when the item names no gas or no editor entity is at the position; the click is
        // then retried as an empty-hand use.
        return net.minecraft.world.InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // No overlay is built at all while the level counts as in orbit.
        if (com.ralvetix.dim.CelestialBody.inOrbit(level)) return;
        if (level.getBlockEntity(pos) instanceof AtmosphereEditorBlockEntity editor) {
            com.ralvetix.dim.trait.CBT_Atmosphere atmo =
                    com.ralvetix.dim.CelestialBody.getTrait(level, com.ralvetix.dim.trait.CBT_Atmosphere.class);
            // A body with no atmosphere trait reads as zero pressure for the selected gas.
            double pressure = atmo != null ? atmo.getPressure(editor.fluid) : 0D;
            if (pressure < 1.0E-4D) pressure = 0D;
            // Tiny values are shown as zero and the rest rounded to three decimals: 0.00005
            // becomes 0, and 0.12345 gives 123.45, rounds to 123 and shows 0.123.
            pressure = Math.round(pressure * 1000.0) / 1000.0;
            info.title(getName());
            info.row(net.minecraft.network.chat.Component.translatable("overlay.ralvetix.state",
                    net.minecraft.network.chat.Component.translatable(editor.isOn
                            ? "overlay.ralvetix.state.running" : "overlay.ralvetix.state.off")));
            info.row(net.minecraft.network.chat.Component.translatable("overlay.ralvetix.anatmogenesis.gas",
                    NTMFluidProperties.clientName(editor.fluid), pressure));
            info.row(net.minecraft.network.chat.Component.translatable("overlay.ralvetix.current_mode",
                    net.minecraft.network.chat.Component.translatable(editor.isEmitting
                            ? "overlay.ralvetix.current_mode.emitting"
                            : "overlay.ralvetix.current_mode.capturing")));
            // Throughput is 10 to the power of the factor divided by 1e12: a factor of 12 shows
            // 1.0 and a factor of 9 shows 0.001.
            info.row(net.minecraft.network.chat.Component.translatable("overlay.ralvetix.current_throughput",
                    Math.pow(10, editor.throughputFactor) / 1.0e12));
        }
    }
}
