package com.ralvetix.client.render;

import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.render.loader.HFRWavefrontObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * One group of a machine model that is placed by the block's facing and then turned by the angle
 * the block entity reports for the frame.
 */
public record SpinningPart<T extends BlockEntity>(
        HFRWavefrontObject mesh,
        Identifier texture,
        String group,
        boolean cull,
        Base base,
        Spin spin,
        Angle<T> angle,
        Extent extent
) {

    /**
     * HFR group id of this part in the mesh.
     */
    public int groupId() {
        // Looks the group up by name on each call. Callers that need it often keep the result.
        return mesh.partId(group);
    }

    /**
     * Writes the part's pose into {@code out} (no matrix allocated): the block's oriented base, then the
     * spin by {@code degrees}.
     */
    public Matrix4f pose(BlockState state, float degrees, Matrix4f out) {
        // The base comes first so that the spin happens in the oriented frame. Its axis then turns
        // with the block's facing.
        base.apply(MultiblockCoreBlock.coreFacing(state), out);
        // Both steps write into out, which callers must reset beforehand.
        spin.apply(out, degrees);
        return out;
    }

    /**
     * The block's oriented base.
     */
    public interface Base {
        void apply(Direction facing, Matrix4f out);
    }

    /**
     * The local spin of the part.
     */
    public interface Spin {
        void apply(Matrix4f out, float degrees);
    }

    /** Per-BE, per-frame angle in degrees. */
    public interface Angle<T> {
        /**
         * pt is the partial tick, from 0 to 1 between ticks.
         */
        float at(T be, float pt);
    }

    /**
     * Cull box.
     */
    public interface Extent {
        AABB at(BlockPos pos);
    }
}
