/*
 * Routes each player tick to a client-side aura hook. The hook is null until the client sets it,
 * so on a server, or before it is set, tick does nothing.
 */
package com.ralvetix.handler;

import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/**
 * Particle auras around players, drawn at the start of each player's tick on the client. The
 * client sets the hook; the server has none.
 */
public final class PlayerAuras {

	public static @Nullable Consumer<Player> CLIENT_START;

	private PlayerAuras() {}

	public static void tick(Player player) {
		// Read once into a local so the null check and the call use the same hook.
		Consumer<Player> start = CLIENT_START;
		if(start != null && player.level().isClientSide()) start.accept(player);
	}
}
