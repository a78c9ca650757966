/*
 * Core block of a multiblock converter that makes a DysonConverterAnatmogenesisBlockEntity and
 * lets players set its gas and its mode. Using an item that AtmosphereText identifies as a gas
 * stores that fluid in the converter on the server, and a screwdriver toggles isEmitting. The look
 * overlay reads the converter's fluid, gasProduced and isEmitting, along with the atmosphere
 * pressure of that fluid. Block and block entity share state only through those public fields, and
 * each change is followed by setChanged so it is saved.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.interfaces.LookOverlay;
import com.hbm.interfaces.LookOverlayProvider;
import com.hbm.interfaces.ToolInteractionHandler;
import com.hbm.interfaces.ToolType;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.ralvetix.blockentity.machine.DysonConverterAnatmogenesisBlockEntity;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.dim.trait.CBT_Atmosphere;
import com.ralvetix.handler.atmosphere.AtmosphereText;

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
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class DysonConverterAnatmogenesisBlock extends MultiblockCoreBlock implements TickingEntityBlock, LookOverlayProvider, ToolInteractionHandler {
    public DysonConverterAnatmogenesisBlock(Properties p) { super(p); }

    @Override public @Nullable BlockEntity newBlockEntity(BlockPos p, BlockState s) { return new DysonConverterAnatmogenesisBlockEntity(p, s); }

    @Override
    protected InteractionResult useItemOnAtCore(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // A null result means the held item names no fluid, so TRY_WITH_EMPTY_HAND lets the game
        // fall back to the empty-hand interaction.
        Fluid fluid = AtmosphereText.identified(stack);
        if (fluid == null) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // On the client, or for an identified fluid that is not a gas, nothing changes, but
        // SUCCESS is still returned below, so the use is consumed either way.
        if (!level.isClientSide() && AtmosphereText.isGas(fluid) && level.getBlockEntity(pos) instanceof DysonConverterAnatmogenesisBlockEntity converter) {
            converter.fluid = fluid;
            converter.setChanged();
            AtmosphereText.changedType(player, fluid);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean onToolUse(Level level, Player player, BlockPos pos, @Nullable Direction side, Vec3 hit, ToolType tool) {
        // Any tool other than a screwdriver returns false and leaves the event unhandled.
        if (tool != ToolType.SCREWDRIVER) return false;
        // The client reports the use as handled without toggling; only the server flips the flag.
        if (level.isClientSide()) return true;
        if (level.getBlockEntity(pos) instanceof DysonConverterAnatmogenesisBlockEntity converter) {
            converter.isEmitting = !converter.isEmitting;
            converter.setChanged();
            return true;
        }
        return false;
    }

    @Override
    public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
        if (!(level.getBlockEntity(pos) instanceof DysonConverterAnatmogenesisBlockEntity converter)) return;
        // A body without an atmosphere trait gives a null here, and the pressure then reads as 0.
        CBT_Atmosphere atmosphere = CelestialBody.getTrait(level, CBT_Atmosphere.class);
        double pressure = atmosphere != null ? atmosphere.getPressure(converter.fluid) : 0;
        // Pressures under 0.0001 show as 0, and the rest are rounded to three decimals: 0.12345
        // becomes round(123.45) / 1000 = 0.123.
        if (pressure < 0.0001) pressure = 0;
        pressure = Math.round(pressure * 1000) / 1000D;
        info.title(getName());
        // gasProduced per tick times 20 ticks and 3600 seconds gives an hourly amount, which is
        // then divided by 10^12: 1,000,000 per tick shows as 72,000,000,000 / 10^12 = 0.072.
        info.row(Component.translatable("overlay.ralvetix.anatmogenesis.rate", converter.gasProduced * 20D * 60D * 60D / 1_000_000_000_000D));
        info.row(Component.translatable("overlay.ralvetix.anatmogenesis.gas", NTMFluidProperties.getDisplayName(converter.fluid), pressure));
        info.row(Component.translatable(converter.isEmitting ? "overlay.ralvetix.anatmogenesis.emitting" : "overlay.ralvetix.anatmogenesis.capturing"));
    }
}
