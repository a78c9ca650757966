/*
 * Core block of the cryogenic distillation multiblock. Its overlay adds rows only when the
 * looked-at block is a port worked out from the core position and its FACING value: the fluid
 * input shows tank 0's type, the power port shows a power label, and each of four output spots
 * lists every tank from index 1 on. The title is added only after some row was written, so other
 * parts of the structure show nothing. caps declares power in, fluid in and fluid out on every
 * side but the bottom.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.ralvetix.blockentity.machine.CryoDistillBlockEntity;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Cryogenic distillation multiblock core. The look overlay names the fluid or power at the input, power and
 * output ports relative to the core and its facing.
 */
public class CryoDistillBlock extends MultiblockCoreBlock
        implements TickingEntityBlock, LookOverlayProvider, CapabilityBlock {

    public CryoDistillBlock(Properties props) {
        super(props);
    }

    /** Fluid input port position for the given core and facing. */
    private static BlockPos input(BlockPos core, Direction facing) {
        // Two below the core, one step against the facing and two steps against its clockwise
        // side; facing north this is two down, one south and two west.
        return core.below(2).relative(facing, -1).relative(facing.getClockWise(), -2);
    }

    /** Power input port position for the given core and facing. */
    private static BlockPos power(BlockPos core, Direction facing) {
        // Same as the input but two steps against the facing: facing north, two down, two south
        // and two west.
        return core.below(2).relative(facing, -2).relative(facing.getClockWise(), -2);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CryoDistillBlockEntity(pos, state);
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        BlockPos hit = info.hit();
        // No looked-at block, so no port can match and nothing is shown.
        if (hit == null) return;
        if (!(level.getBlockEntity(pos) instanceof CryoDistillBlockEntity d)) return;
        // The facing comes from the entity's own block state, so the port positions turn with the
        // structure.
        Direction face = d.getBlockState().getValue(FACING);
        Direction left = face.getClockWise();

        if (hit.equals(input(pos, face))) {
            info.row(LookOverlay.inflow(Component.literal(NTMFluidProperties.clientName(d.tanks[0].getTankType()))));
        }
        if (hit.equals(power(pos, face))) {
            info.row(LookOverlay.inflow(Component.translatable("overlay.hbm.power_word")));
        }
        // output ports: every output tank is listed at each of them
        for (int side : new int[]{-2, -1, 1, 2}) {
            if (hit.equals(pos.below(2).relative(face, 3).relative(left, side))) {
                // Starts at 1 because tank 0 is the one shown at the input port.
                for (int i = 1; i < d.tanks.length; i++) {
                    info.row(LookOverlay.outflow(Component.literal(NTMFluidProperties.clientName(d.tanks[i].getTankType()))));
                }
            }
        }
        // An empty overlay means the look was at no port, and then no title is set either.
        if (!info.isEmpty()) {
            info.title(Component.translatable(getDescriptionId()));
        }
    }

    @Override
    public MachineCaps caps() {
        // Both the energy and the fluid face predicates turn away the bottom face and accept every
        // other face.
        return MachineCaps.of(IndustryBlockEntitiesSpace.CRYO_DISTILL)
                .powerIn().fluidIn().fluidOut().fe()
                .faces(CryoDistillBlockEntity.class, (be, s) -> s != Direction.DOWN)
                .fluidFaces(CryoDistillBlockEntity.class, (be, f) -> f.side() != Direction.DOWN);
    }
}
