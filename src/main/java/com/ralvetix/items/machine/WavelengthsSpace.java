/*
 * Registers an X-ray wavelength into the shared wavelength registry, placed after UV, when this
 * holder class is first initialized; both colors are the same.
 */
package com.ralvetix.items.machine;

import com.hbm.items.machine.EnumWavelengths;

import net.minecraft.ChatFormatting;

public final class WavelengthsSpace {

	private WavelengthsSpace() {}

	// Registered directly after UV
	public static final EnumWavelengths XRAY = EnumWavelengths.REGISTRY.addAfter(EnumWavelengths.UV,
		new EnumWavelengths("XRAY", "wavelengths.name.xray", "wavelengths.waveRange.xray",
			0xf8e6a7, 0xf8e6a7, ChatFormatting.GOLD));


}
