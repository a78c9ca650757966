package com.ralvetix.dim;

import com.hbm.platform.ServerEvents;
import com.ralvetix.extprop.SpacePlayerProps;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLevelEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

/**
 * Detects a martian overworld and sends each joining player to Duna once,
 * skipping players who have already been sent.
 */
public final class WorldTypeTeleport {
	public static final ResourceKey<NoiseGeneratorSettings> NOISE = ResourceKey.create(
			Registries.NOISE_SETTINGS,
			Identifier.fromNamespaceAndPath("ralvetix", "martian"));

	/**
	 * Set when the overworld loads.
	 */
	private static volatile boolean martian;

	private WorldTypeTeleport() {
	}

	static void register() {
		ServerLevelEvents.LOAD.register((server, level) -> {
			if (level.dimension() == Level.OVERWORLD) {
				// Reassigned on every overworld load, so loading a non-martian overworld clears
				// it.
				martian = marks(level.getChunkSource().getGenerator());
			}
		});
		ServerEvents.JOIN.add(WorldTypeTeleport::onPlayerJoin);
	}

	/**
	 * Whether the generator marks a martian world: a noise-based generator
	 * using the martian noise settings.
	 */
	public static boolean marks(ChunkGenerator generator) {
		// Only a noise-based generator whose settings holder has the martian key counts.
		return generator instanceof NoiseBasedChunkGenerator noise && noise.generatorSettings().is(NOISE);
	}

	/**
	 * Whether the server's overworld is the martian world.
	 */
	public static boolean isMartian() {
		return martian;
	}

	private static void onPlayerJoin(ServerPlayer player) {
		if (!martian) return;
		if (SpacePlayerProps.hasWarped(player)) return;
		// The flag is set only after the teleport returns; if it throws, the player is tried again
		// on the next join.
		CelestialTeleporter.teleport(player, SpaceDimensions.DUNA, 0, 0, 0, true);
		SpacePlayerProps.setWarped(player, true);
	}
}
