package com.ralvetix.client.render;

import com.hbm.render.loader.HFRWavefrontObject;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/** Baked part data drawn by {@link PosedPartsRenderer} */
public record PosedParts<T extends BlockEntity>(List<PosedParts.Part<T>> parts, PosedParts.Extent lit, PosedParts.Extent drawn) {

	/**
	 * groupId looks the group up by name on every call, so the renderer resolves it once per part.
	 */
	public record Part<T>(HFRWavefrontObject mesh, String group, Identifier texture, boolean cull, Pose<T> pose) {
		public int groupId() {
			return mesh.partId(group);
		}
	}

	/** Write the part's local-to-block transform into pose; false leaves the part hidden */
	public interface Pose<T> {
		/**
		 * PosedPartsRenderer hands the matrix in already reset to identity.
		 */
		boolean at(T be, float partialTick, Matrix4f pose);
	}

	/** Region covered by the parts at the given block position */
	public interface Extent {
		AABB at(BlockPos pos);
	}
}
