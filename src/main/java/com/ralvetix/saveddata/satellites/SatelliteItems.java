/*
 * Keeps a per-type registry of description keys, filled through description, and offers two static
 * entry points. describe writes tooltip lines in a fixed order: type description, payload, then
 * orbit and owner for space satellites. use opens a settings menu for space satellites and returns
 * null for all others, so the caller falls back to its own behaviour.
 */
package com.ralvetix.saveddata.satellites;

import com.hbm.inventory.container.HeldItemMenu;
import com.hbm.platform.Platform;
import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.handler.RocketPart;
import com.ralvetix.inventory.container.RocketryMenusSpace;
import com.ralvetix.items.ModDataComponentsSpace;
import com.ralvetix.items.weapon.MissileEditsSpace;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Tooltips and use of the space satellite items: a description per type and the orbit the item
 * carries, and using one opens its orbit settings.
 */
public final class SatelliteItems {

	/** Description key suffix of each type, read as desc.ralvetix.satellite.<key>. */
	private static final Map<SatelliteType, String> DESCRIPTIONS = new IdentityHashMap<>();

	private SatelliteItems() {
	}

	public static void description(SatelliteType kind, String key) {
		// Keyed by identity; registering the same type again replaces its key.
		DESCRIPTIONS.put(kind, key);
	}

	/** Hook for the base satellite item's tooltip. */
	public static void describe(ItemStack stack, Consumer<Component> adder) {
		SatelliteType kind = SatelliteType.fromStack(stack);
		// A stack with no satellite type gets no lines at all, not even the payload line.
		if (kind == null) return;
		String key = DESCRIPTIONS.get(kind);
		if (key != null) adder.accept(Component.translatable("desc.ralvetix.satellite." + key).withStyle(ChatFormatting.GRAY));
		// Every satellite is a rocket payload: its size, type and mass.
		MissileEditsSpace.describeSatellite((int) RocketPart.of(stack).mass, adder);
		// Non-space satellites stop after the payload line.
		if (!SatellitesSpace.isSpace(kind)) return;
		// A stack without a stored orbit shows the type's defaults.
		SatelliteOrbit orbit = stack.getOrDefault(ModDataComponentsSpace.SATELLITE_ORBIT.get(), SatellitesSpace.defaults(kind));
		// Both figures show one decimal; an altitude of 120.04, for example, appears as "120.0".
		adder.accept(Component.translatable("desc.ralvetix.satellite.orbit",
				String.format("%.1f", orbit.altitude()), String.format("%.1f", orbit.inclination())).withStyle(ChatFormatting.DARK_GRAY));
		adder.accept(Component.translatable("desc.ralvetix.satellite.owner", orbit.owner()).withStyle(ChatFormatting.DARK_GRAY));
	}

	/**
	 * Hook for the base satellite item's use: a space satellite opens its settings menu, on the
	 * server. Other satellites return null and keep the base behaviour.
	 */
	public static @Nullable InteractionResult use(Level level, Player player, InteractionHand hand) {
		// The check runs on both sides, so the client also returns SUCCESS for space satellites,
		// while only the server opens the menu.
		if (!SatellitesSpace.isSpace(SatelliteType.fromStack(player.getItemInHand(hand)))) return null;
		if (player instanceof ServerPlayer serverPlayer) {
			// The hand is passed to both HeldItemMenu and DataMenu, and the held stack's hover
			// name becomes the screen's title.
			serverPlayer.openMenu(new Platform.DataMenu(new SimpleMenuProvider(
					(id, inv, pl) -> new HeldItemMenu(RocketryMenusSpace.SATELLITE_SETTINGS.get(), id, inv, hand),
					player.getItemInHand(hand).getHoverName()), hand));
		}
		return InteractionResult.SUCCESS;
	}
}
