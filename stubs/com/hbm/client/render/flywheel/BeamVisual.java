// Stand-in for the HBM Nuclear Tech base mod (Flywheel visuals), written for this project; not that program's code.
package com.hbm.client.render.flywheel;
import com.hbm.render.util.BeamPronter;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
public class BeamVisual {
    public final VisualizationContext context;
    public final Level level;
    public final BlockPos anchor;
    public final boolean line;
    public final int layers;
    public final float alpha;
    public final Matrix4f base = new Matrix4f();
    public Vec3 skeleton = Vec3.ZERO;
    public BeamPronter.EnumWaveType wave;
    public int start, segments, outerColor, innerColor;
    public float size, thickness, scale = 1F;
    public boolean visible, deleted;
    public BeamVisual(VisualizationContext context, Level level, BlockPos anchor, boolean line, int layers, float alpha) {
        this.context = context; this.level = level; this.anchor = anchor; this.line = line; this.layers = layers; this.alpha = alpha;
    }
    public void update(Matrix4fc base, Vec3 skeleton, BeamPronter.EnumWaveType wave, int start, int segments, float size, float thickness, int outerColor, int innerColor) {
        this.base.set(base); this.skeleton = skeleton; this.wave = wave; this.start = start; this.segments = segments;
        this.size = size; this.thickness = thickness; this.outerColor = outerColor; this.innerColor = innerColor; visible = true;
    }
    public void update(Matrix4fc base, double x, double y, double z, BeamPronter.EnumWaveType wave, int start, int segments, float size, float thickness, int outerColor, int innerColor) {
        update(base, new Vec3(x, y, z), wave, start, segments, size, thickness, outerColor, innerColor);
    }
    public void update(Matrix4fc base, Vec3 skeleton, BeamPronter.EnumWaveType wave, int start, int segments, float size, float thickness, int outerColor, int innerColor, float scale) {
        update(base, skeleton, wave, start, segments, size, thickness, outerColor, innerColor);
        this.scale = scale;
    }
    public void hide() { visible = false; }
    public void delete() { deleted = true; visible = false; }
}
