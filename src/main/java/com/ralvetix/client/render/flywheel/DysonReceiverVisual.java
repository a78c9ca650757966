/*
 * Adds two beams on top of the posed-part machinery, and both beams share one base matrix set in
 * the constructor. beams() either hides both beams or updates them from the receiver's isReceiving
 * flag and beamLength. It runs once at construction and again after each super.frame, and _delete
 * removes the parts before the beams.
 */
package com.ralvetix.client.render.flywheel;

import com.hbm.client.render.flywheel.BeamVisual;
import com.hbm.client.render.flywheel.MeshPart;
import com.hbm.render.util.BeamPronter;
import com.ralvetix.blockentity.machine.DysonReceiverBlockEntity;
import com.ralvetix.client.render.PosedParts;
import com.ralvetix.client.render.SkyRenders;

import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import org.joml.Matrix4f;

/** The Dyson receiver: its parts are drawn by the shared {@link PosedParts} machinery, plus
 * two receive beams shown while the receiver is receiving. */
public final class DysonReceiverVisual extends PosedPartsVisual<DysonReceiverBlockEntity> {

    /**
     * Passed as both colour arguments of every beam update.
     */
    private static final int COLOR = 0x804400;
    private final BeamVisual spiral;
    private final BeamVisual random;
    /**
     * Beam origin, computed once in the constructor and reused by every update.
     */
    private final Matrix4f base = new Matrix4f();

    public DysonReceiverVisual(VisualizationContext context, DysonReceiverBlockEntity blockEntity,
                               float partialTick, PosedParts<DysonReceiverBlockEntity> parts, MeshPart[] meshes) {
        super(context, blockEntity, partialTick, parts, meshes);
        // Beams start 1.5 blocks above the base.
        SkyRenders.base(blockEntity, base).translate(0F, 1.5F, 0F);
        spiral = new BeamVisual(context, level, pos, false, 2, 1F);
        random = new BeamVisual(context, level, pos, false, 2, 1F);
        // Apply the current receive state at once rather than waiting for the first frame.
        beams();
    }

    @Override
    public void frame(DynamicVisual.Context ctx) {
        super.frame(ctx);
        beams();
    }

    private void beams() {
        // A non-positive length hides both beams even while the receiver is receiving.
        if (!blockEntity.isReceiving || blockEntity.beamLength <= 0) {
            spiral.hide();
            random.hide();
            return;
        }
        int length = blockEntity.beamLength;
        spiral.update(base, 0, 0, length, BeamPronter.EnumWaveType.SPIRAL, 0, 1, 0F, 0.4F, COLOR, COLOR);
        // The random beam is passed the game time wrapped into 0-999 and half the length by
        // integer division (a length of 7 gives 3), so its arguments change every tick.
        random.update(base, 0, 0, length, BeamPronter.EnumWaveType.RANDOM,
                (int) (level.getGameTime() % 1000), length / 2, 0.0625F, 0.4F, COLOR, COLOR);
    }

    @Override
    protected void _delete() {
        super._delete();
        spiral.delete();
        random.delete();
    }
}
