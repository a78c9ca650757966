/*
 * Core block of the HTR3 thruster multiblock. It creates the thruster's block entity, and it
 * offers fluid input on faces only while the block entity's level is in orbit. Using a fluid
 * identifier on the core sets the first tank's fluid type. The look overlay reads the block
 * entity's tanks and facing, and it uses feedCell to mark the feed cell when the player looks at
 * it.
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
import com.hbm.inventory.fluid.trait.HeatableTrait;
import com.hbm.items.ModDataComponents;
import com.hbm.items.machine.FluidIdentifierData;
import com.hbm.items.machine.FluidIdentifierItem;
import com.hbm.util.Blink;
import com.ralvetix.blockentity.machine.HTR3BlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.inventory.fluid.trait.FT_Rocket;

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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public class HTR3Block extends MultiblockCoreBlock implements TickingEntityBlock, CapabilityBlock, LookOverlayProvider {

    public HTR3Block(BlockBehaviour.Properties props) {
        super(props);
    }

    /**
     * Turns the given direction a quarter turn counter-clockwise, so NORTH becomes WEST.
     */
    @Override
    public Direction getDirModified(Direction dir) {
        return dir.getCounterClockWise();
    }

    /**
     * Steps five blocks from the core toward the counter-clockwise side of facing (clockwise, then
     * opposite). For facing NORTH that is five blocks WEST. buildLookOverlay uses this to spot the
     * feed cell.
     */
    public static BlockPos feedCell(BlockPos core, Direction facing) {
        return core.relative(facing.getClockWise().getOpposite(), 5);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HTR3BlockEntity(pos, state);
    }

    @Override
    public MachineCaps caps() {
        // The face predicate ignores which face is asked about: every face takes fluid while the
        // level is in orbit, and none does otherwise.
        return MachineCaps.of(StationBlockEntitiesSpace.HTR3)
                .fluidIn()
                .fluidFaces(HTR3BlockEntity.class, (be, face) -> CelestialBody.inOrbit(be.getLevel()));
    }

    @Override
    protected InteractionResult useItemOnAtCore(ItemStack held, BlockState coreState, Level level, BlockPos core,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // On the client, or while sneaking, this reports success without touching the tank.
        if (level.isClientSide() || player.isShiftKeyDown()) return InteractionResult.SUCCESS;
        if (!(held.getItem() instanceof FluidIdentifierItem)) return InteractionResult.PASS;

        if (level.getBlockEntity(core) instanceof HTR3BlockEntity htr3) {
            // An identifier with no fluid component falls back to FluidIdentifierData.EMPTY.
            Fluid type = held.getOrDefault(ModDataComponents.FLUID_IDENTIFIER.get(), FluidIdentifierData.EMPTY).primary();
            HeatableTrait heatable = NTMFluidProperties.getTrait(type, HeatableTrait.class);
            // The tank is set to the heated product of the chosen fluid, not to the fluid itself.
            // The change happens only when that product has the rocket trait, and otherwise the
            // tank is left as it is.
            if (heatable != null && NTMFluidProperties.hasTrait(heatable.first().product(), FT_Rocket.class)) {
                htr3.tanks[0].setTankType(heatable.first().product());
                htr3.setChanged();
            }
            // The interaction is consumed even when the fluid was rejected, so nothing else
            // handles the click.
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    protected InteractionResult useAtCore(BlockState coreState, Level level, BlockPos core, Player player, BlockHitResult hit) {
        // Passes only on the server without sneaking, and succeeds in every other case.
        return !level.isClientSide() && !player.isShiftKeyDown() ? InteractionResult.PASS : InteractionResult.SUCCESS;
    }


    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        // Outside orbit, or without the thruster's block entity, the overlay stays empty.
        if (!CelestialBody.inOrbit(level)) return;
        if (!(level.getBlockEntity(pos) instanceof HTR3BlockEntity thruster)) return;

        info.title(getName());
        // A wrongly facing engine shows only the blinking warning, with no tank rows and no feed
        // hint.
        if (!thruster.isFacingPrograde()) {
            info.row(
                Component.literal("! ! ! ")
                    .append(Component.translatable("atmosphere.engineFacing"))
                    .append(" ! ! !"),
                    Blink.lit() ? 0xFF0000 : 0xFFFF00);
            return;
        } else {
            // One row per tank, formatted as fill/max in millibuckets.
            for (FluidTankNTM tank : thruster.tanks) {
                info.row(
                    Component.literal("-> ").withStyle(ChatFormatting.GREEN)
                        .append(NTMFluidProperties.getDisplayName(tank.getTankType()).copy().withStyle(ChatFormatting.WHITE))
                        .append(Component.literal(": ").withStyle(ChatFormatting.WHITE))
                        .append(Component.translatable("unit.millibuckets", tank.getFill() + "/" + tank.getMaxFill()).withStyle(ChatFormatting.WHITE))
                );
            }
        }

        // pos is treated as the core here. The hint appears only when the looked-at position is
        // exactly the feed cell.
        if (feedCell(pos, coreFacing(level.getBlockState(pos))).equals(info.hit())) {
            info.row(Component.translatable("overlay.ralvetix.htr3.feed"));
        }
    }
}
