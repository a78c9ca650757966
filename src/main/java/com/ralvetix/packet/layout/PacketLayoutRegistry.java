/*
 * Registers all three packet families with the network layer in one call.
 */
package com.ralvetix.packet.layout;

public final class PacketLayoutRegistry {
	private PacketLayoutRegistry() {
	}

	public static void registerAll() {
		PacketFamilySpaceControl.register();
		PacketFamilySpaceEffects.register();
		PacketFamilySpaceSync.register();
	}
}
