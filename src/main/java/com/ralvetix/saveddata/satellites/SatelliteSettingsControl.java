/*
 * Applies a player's satellite-settings edit to the stack held by that player's open settings
 * menu, after rejecting non-finite values and clamping the rest.
 */
package com.ralvetix.saveddata.satellites;

import com.hbm.inventory.container.HeldItemMenu;
import com.hbm.saveddata.satellites.SatelliteType;
import com.ralvetix.inventory.container.RocketryMenusSpace;
import com.ralvetix.items.ModDataComponentsSpace;

import io.netty.handler.codec.DecoderException;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** Resolves held-slot satellite edits against the authoritative held stack. */
public final class SatelliteSettingsControl {

	private SatelliteSettingsControl() {
	}

	public static void apply(
			ServerPlayer sender,
			int token,
			String owner,
			float altitude,
			float inclination,
			float phase,
			boolean blinking,
			float blinkPeriod,
			int red,
			int green,
			int blue
	) {
		// Non-finite floats are treated as a malformed packet and rejected rather than clamped.
		if (!Float.isFinite(altitude)
				|| !Float.isFinite(inclination)
				|| !Float.isFinite(phase)
				|| !Float.isFinite(blinkPeriod))
			throw new DecoderException("Nonfinite satellite setting");
		// Returns without change when the token no longer matches an open settings menu, or when
		// the stack is not a space satellite.
		HeldItemMenu menu = HeldItemMenu.current(sender, token, RocketryMenusSpace.SATELLITE_SETTINGS);
		if (menu == null)
			return;
		ItemStack stack = menu.stack();
		SatelliteType kind = SatelliteType.fromStack(stack);
		if (!SatellitesSpace.isSpace(kind))
			return;
		SatelliteOrbit old = stack.getOrDefault(
				ModDataComponentsSpace.SATELLITE_ORBIT.get(),
				SatellitesSpace.defaults(kind));
		// Sending back the stored owner keeps it; any other value hands the satellite to the
		// sender, so a client cannot name an arbitrary owner.
		String resolvedOwner = owner.equals(old.owner()) ? old.owner() : sender.getName().getString();
		// The record does not clamp inclination or altitude, so they are clamped here, while its
		// constructor handles phase and blink period. Colours clamp to 0–255 and are then scaled,
		// so 128 becomes about 0.502.
		stack.set(ModDataComponentsSpace.SATELLITE_ORBIT.get(), new SatelliteOrbit(
				Mth.clamp(inclination, -180.0F, 180.0F),
				Mth.clamp(altitude, 80.0F, 125.0F),
				phase, blinking, blinkPeriod, resolvedOwner,
				Mth.clamp(red, 0, 255) / 255.0F,
				Mth.clamp(green, 0, 255) / 255.0F,
				Mth.clamp(blue, 0, 255) / 255.0F));
	}
}
