/*
 * The core block of the alkylation multiblock. Using an identifier-type item on it sets the fluid
 * of the first tank. Its overlay lists power and every tank that has a type. Power and fluids
 * connect on every face except the bottom.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.capability.CapabilityBlock;
import com.hbm.capability.MachineCaps;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.util.NumberFormatter;
import com.ralvetix.blockentity.machine.AlkylationBlockEntity;
import com.ralvetix.blocks.IndustryBlockEntitiesSpace;
import com.ralvetix.handler.atmosphere.AtmosphereText;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public class AlkylationBlock extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider, CapabilityBlock {
    public AlkylationBlock(Properties props) {
        super(props);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AlkylationBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useItemOnAtCore(ItemStack stack, BlockState coreState, Level level, BlockPos core, Player player, InteractionHand hand, BlockHitResult hit) {
        // A sneaking player's click is reported as handled and does nothing, so no identifier is
        // applied and no empty-hand fallback runs.
        if (player.isShiftKeyDown()) {
            return InteractionResult.SUCCESS;
        }
        Fluid fluid = AtmosphereText.identified(stack);
        // Items that AtmosphereText does not recognise as naming a fluid pass through to
        // empty-hand handling.
        if (fluid == null) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // The tank type changes only on the server. The client still returns SUCCESS, so both
        // sides treat the click as used.
        if (!level.isClientSide() && level.getBlockEntity(core) instanceof AlkylationBlockEntity alkylation) {
            // Only tank 0 can be configured by hand. The other tanks keep whatever type the block
            // entity gives them.
            alkylation.tanks[0].setTankTypeByIdentifier(fluid);
            alkylation.setChanged();
            // Tells the player which fluid the tank was set to.
            AtmosphereText.changedType(player, fluid);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        if (!(level.getBlockEntity(pos) instanceof AlkylationBlockEntity alkylation)) return;
        info.title(getName());
        info.row(Component.translatable("overlay.hbm.power",
                        NumberFormatter.formatCompact(alkylation.power))
                .withStyle(alkylation.power < 50_000 ? ChatFormatting.RED : ChatFormatting.GREEN));
        for (int i = 0; i < alkylation.tanks.length; i++) {
            FluidTankNTM tank = alkylation.tanks[i];
            // Tanks with no type are skipped entirely, so they leave no blank row.
            if (tank.getTankType() == null) continue;
            // The inflow flag follows the array index, not the row position. Tanks 0 and 1 are
            // shown as inputs and tanks from index 2 on as outputs, even if an earlier tank was
            // skipped.
            info.row(LookOverlay.flow(i < 2, Component.translatable("overlay.hbm.tank",
                    NTMFluidProperties.clientName(tank.getFluid()),
                    tank.getFill(),
                    tank.getMaxFill())));
        }
    }

    @Override
    public MachineCaps caps() {
        return MachineCaps.of(IndustryBlockEntitiesSpace.ALKYLATION)
                .powerIn()
                .fluidIn()
                .fluidOut()
                .fe()
                .faces(AlkylationBlockEntity.class, (be, side) -> side != Direction.DOWN)
                .fluidFaces(AlkylationBlockEntity.class, (be, face) -> face.side() != Direction.DOWN);
    }
}
