/*
 * Core block of the HTRF4 Neo fusion-fed thruster. It creates the thruster's block entity and
 * declares power, fluid input and output, and FE capabilities. It exposes a single plasma port
 * nine blocks to the counter-clockwise side of its facing. The look overlay, shown only in orbit,
 * reads the block entity's plasma energy, power, temperature and coolant tanks. It also uses the
 * same plasma cell position to show a feed hint.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blockentity.machine.fusion.FusionPorts;
import com.hbm.blocks.machine.fusion.FusionMachineBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.util.Blink;
import com.hbm.util.NumberFormatter;
import com.ralvetix.blockentity.machine.HTRNeoBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class HTRFNeoBlock extends FusionMachineBlock implements CapabilityBlock, LookOverlayProvider {
    public HTRFNeoBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    /**
     * Turns the given direction a quarter turn counter-clockwise, so EAST becomes NORTH.
     */
    @Override
    public Direction getDirModified(Direction dir) {
        return dir.getCounterClockWise();
    }

    /**
     * Nine blocks from the core toward facing's clockwise side reversed. For facing NORTH that is
     * nine blocks WEST.
     */
    private static BlockPos plasmaCell(BlockPos core, Direction facing) {
        return core.relative(facing.getClockWise().getOpposite(), 9);
    }

    @Override
    public List<FusionPorts.Port> links(BlockPos core, Direction facing) {
        // The port sits at the plasma cell and faces the same direction it was offset in.
        return List.of(new FusionPorts.Port(FusionPorts.Kind.PLASMA, plasmaCell(core, facing),
                facing.getClockWise().getOpposite()));
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HTRNeoBlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        return MachineCaps.of(StationBlockEntitiesSpace.HTRF4_NEO)
                .powerIn()
                .fluidIn()
                .fluidOut()
                .fe();
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // Outside orbit, or without the thruster's block entity, no overlay is built.
        if (!CelestialBody.inOrbit(level)) return;
        if (!(level.getBlockEntity(pos) instanceof HTRNeoBlockEntity thruster)) return;

        info.title(getName());
        // A wrongly facing engine shows only the blinking warning and returns before any readings.
        if (!thruster.isFacingPrograde()) {
            info.row(
                    Component.literal("! ! ! ")
                            .append(Component.translatable("atmosphere.engineFacing"))
                            .append(" ! ! !"),
                    Blink.lit() ? 0xFF0000 : 0xFFFF00);
            return;
        }

        // Temperature is rounded up, so 123.2 becomes 124. That is above 123, so it shows red;
        // 123.0 stays aqua.
        int heat = (int) Math.ceil(thruster.temperature);
        for (Component text : List.of(
                Component.translatable("overlay.ralvetix.htrf4neo.energy",
                        Component.literal(NumberFormatter.formatCompact(thruster.plasmaEnergy))
                                .withStyle(thruster.plasmaEnergy == 0 ? ChatFormatting.RED : ChatFormatting.GREEN)),
                Component.translatable("overlay.ralvetix.htrf4neo.power_level",
                        Component.literal(NumberFormatter.formatCompact(thruster.power))
                                .withStyle(thruster.power < thruster.getMaxPower() ? ChatFormatting.RED : ChatFormatting.GREEN)),
                Component.translatable("overlay.ralvetix.htrf4neo.temperature",
                        Component.literal(Integer.toString(heat))
                                .withStyle(heat > 123 ? ChatFormatting.RED : ChatFormatting.AQUA))
        )) {
            // Flatten the line, carrying each part's colour forward to the parts after it
            MutableComponent line = Component.empty();
            // Leading parts of the translated text with no colour of their own render white.
            TextColor color = TextColor.WHITE;
            for (Component part : text.toFlatList()) {
                Style style = part.getStyle();
                if (style.getColor() != null)
                    color = style.getColor();
                line.append(part.copy().withStyle(style.withColor(color)));
            }
            info.row(line);
        }

        // Coolant tank 0 is shown as inflow and tank 1 as outflow.
        FluidTankNTM cold = thruster.coolantTanks[0];
        FluidTankNTM hot = thruster.coolantTanks[1];
        info.row(LookOverlay.inflow(Component.translatable("overlay.hbm.tank",
                NTMFluidProperties.clientName(cold.getTankType()), cold.getFill(), cold.getMaxFill())));
        info.row(LookOverlay.outflow(Component.translatable("overlay.hbm.tank",
                NTMFluidProperties.clientName(hot.getTankType()), hot.getFill(), hot.getMaxFill())));
        // The cooling warning is added below the readings rather than replacing them.
        if (!thruster.isCool()) {
            info.row(
                    Component.literal("! ! ! ")
                            .append(Component.translatable("overlay.ralvetix.htrf4neo.cooling"))
                            .append(" ! ! !"),
                    Blink.lit() ? 0xFF0000 : 0xFFFF00);
        }

        // pos is used as the core. The feed hint shows only when the player looks at the plasma
        // cell itself.
        if (plasmaCell(pos, coreFacing(level.getBlockState(pos))).equals(info.hit())) {
            info.row(Component.translatable("overlay.ralvetix.htrf4neo.feed"));
        }
    }

}
