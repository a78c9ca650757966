/*
 * Block for an orbital station launch pad whose core block entity holds a docked rocket, fluid
 * tanks and a solid fuel count. Right-clicks on the pad while in orbit board a free docked rocket,
 * pull it back with sneak and an empty main hand, or open the core menu when nothing is docked.
 * The look overlay previews the same choices for the local player and otherwise lists fuel levels
 * for a rocket that validates.
 */
package com.ralvetix.blocks.machine;

import com.hbm.capability.MachineCaps;
import com.hbm.client.ClientPlayerAccess;
import com.hbm.interfaces.LookOverlay;
import com.hbm.inventory.fluid.NTMFluidProperties;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.hbm.items.ModItems;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.blocks.StationBlockEntitiesSpace;
import com.ralvetix.dim.CelestialBody;
import com.ralvetix.entity.missile.RideableRocketEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public class OrbitalStationLauncherBlock extends OrbitalStationBlock {
	public OrbitalStationLauncherBlock(BlockBehaviour.Properties props) {
		super(props, false);
	}

	@Override
	public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new OrbitalStationLauncherBlockEntity(pos, state);
	}

	@Override
	public com.hbm.capability.MachineCaps caps() {
		return com.hbm.capability.MachineCaps
			.of(StationBlockEntitiesSpace.ORBITAL_STATION_LAUNCHER)
			.fluidIn()
			.itemsAtCells();
	}

	@Override
	protected InteractionResult useItemOnAtCore(
		ItemStack held, BlockState coreState, Level level,
		BlockPos core, Player player, InteractionHand hand, BlockHitResult hit
	) {
		// Handles no held item here, leaving every click with an item to the empty-hand path in
		// useAtCore.
		return InteractionResult.TRY_WITH_EMPTY_HAND;
	}

	@Override
	protected InteractionResult useAtCore(
		BlockState coreState, Level level, BlockPos core,
		Player player, BlockHitResult hit
	) {
		// Each guard returns PASS so the click can be handled elsewhere: only in orbit, only on
		// pad positions, and only with a launcher core.
		if (!CelestialBody.inOrbit(level)) return InteractionResult.PASS;
		if (!onPad(core, hit.getBlockPos())) return InteractionResult.PASS;
		if (!(level.getBlockEntity(core) instanceof OrbitalStationLauncherBlockEntity launcher)) {
			return InteractionResult.PASS;
		}
		// The client reports SUCCESS after the same checks while only the server acts.
		if (level.isClientSide()) return InteractionResult.SUCCESS;
		RideableRocketEntity docked = launcher.getDocked();
		if (docked != null) {
			// A rocket with a passenger ignores the click but still counts as handled.
			if (docked.getFirstPassenger() == null) {
				if (player.isSecondaryUseActive()) {
					// Sneaking while holding an item does nothing, so a rocket is only retrieved
					// with an empty main hand.
					if (player.getMainHandItem().isEmpty()) launcher.retrieveRocket(player);
				} else launcher.enterCapsule(player);
			}
		} else if (!player.isSecondaryUseActive()) {
			// With nothing docked, only a non-sneaking click opens the menu.
			openCoreMenu(player, core, launcher);
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public void buildLookOverlay(Level level, BlockPos pos, LookOverlay info) {
		if (printsNoOrbit(level, info)) return;
		if (!(level.getBlockEntity(pos) instanceof OrbitalStationLauncherBlockEntity launcher)) return;
		Component title = this.getName();
		if (launcher.hasDocked) {
			info.title(title);
			if (launcher.hasRider) info.row(Component.translatable("station.occupiedRocket").withStyle(ChatFormatting.YELLOW));
			else {
				// Reads the client player's sneak state and main hand so the hint matches what
				// useAtCore would do on click.
				Player player = ClientPlayerAccess.player();
				if (player != null && player.isSecondaryUseActive()) {
					if (player.getMainHandItem().isEmpty()) info.row(Component.translatable("station.removeRocket"));
				} else info.row(Component.translatable("station.enterRocket"));
			}
			return;
		}
		// A rocket that fails validation shows no fuel overlay at all.
		if (!launcher.rocket.validate()) return;
		List<Component> fuels = new ArrayList<>();
		for (FluidTankNTM tank : launcher.tanks) {
			// Tanks with no fluid type are left off the list.
			if (tank.getTankType() == null) continue;
			fuels.add(Component.literal("-> ").withStyle(ChatFormatting.GREEN)
					.append(Component.translatable("overlay.ralvetix.launchPadRocket.tank",
								NTMFluidProperties.getDisplayName(tank.getTankType()),
								tank.getFill(), tank.getMaxFill())
							.withStyle(ChatFormatting.WHITE)));
		}
		// A solid fuel row appears only when the rocket has a positive solid capacity.
		if (launcher.solidMax > 0) fuels.add(Component.literal("-> ").withStyle(ChatFormatting.GREEN)
			.append(Component.translatable("overlay.ralvetix.launchPadRocket.solid",
						((Item) ModItems.ROCKET_FUEL.get()).getDefaultInstance().getHoverName(),
						launcher.solidLevel, launcher.solidMax)
					.withStyle(ChatFormatting.WHITE)));
		// The title is added only when at least one fuel row exists.
		if (fuels.isEmpty()) return;
		info.title(title);
		info.row(Component.translatable("overlay.ralvetix.launchPadRocket.fuels"));
		for (Component line : fuels) info.row(line);
	}
}
