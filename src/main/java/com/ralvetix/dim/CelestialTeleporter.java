/*
 * Moves an entity, together with everything it rides, to another dimension at the given
 * coordinates. teleport does nothing if the entity is already there or on the client, and it
 * throws if the server has no such level. placement loads the target chunk and, when grounded,
 * puts the entity 5 blocks above the surface.
 */
package com.ralvetix.dim;

import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public final class CelestialTeleporter {

	private CelestialTeleporter() {}

	public static void teleport(Entity entity, ResourceKey<Level> dimension, double x, double y, double z, boolean grounded) {
		// Same-dimension requests return at once, so this method never moves an entity within its
		// own level.
		if (entity.level().dimension() == dimension) return;
		if (entity.level() instanceof ServerLevel world) {
			ServerLevel newLevel = world.getServer().getLevel(dimension);
			if (newLevel == null) throw new IllegalArgumentException("no level is declared for " + dimension);
			// teleport the whole vehicle stack through its root
			Entity rootVehicle = entity.getRootVehicle();
			// The root vehicle keeps its motion and rotation across the jump.
			rootVehicle.teleport(new TeleportTransition(newLevel, placement(newLevel, x, y, z, grounded),
					rootVehicle.getDeltaMovement(), rootVehicle.getYRot(), rootVehicle.getXRot(), TeleportTransition.DO_NOTHING));
		}
	}

	private static Vec3 placement(ServerLevel level, double x, double y, double z, boolean spawn) {
		int x0 = Mth.floor(x);
		int z0 = Mth.floor(z);
		// loads the target chunk
		LevelChunk chunk = level.getChunk(SectionPos.blockToSectionCoord(x0), SectionPos.blockToSectionCoord(z0));
		// The chunk has already been loaded above, even when the requested position is returned
		// unchanged.
		if (!spawn) return new Vec3(x, y, z);
		int top = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x0, z0);
		// If the surface heightmap is above the level's minimum Y, the entity lands 5 blocks over
		// it (top 64 gives 69); otherwise, as in an empty column, the requested y is used.
		return new Vec3(x, top > level.getMinY() ? top + 5 : y, z);
	}

}
