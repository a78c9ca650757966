// Stand-in for the HBM Nuclear Tech base mod (render utilities), written for this project; not that program's code.
package com.hbm.render.util;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.phys.Vec3;
public final class BeamPronter {
    public enum EnumWaveType { RANDOM, SPIRAL }
    public enum EnumBeamType { SOLID, LINE }
    public static void prontBeam(PoseStack ps, SubmitNodeCollector collector, Vec3 skeleton, EnumWaveType wave, EnumBeamType beam, int outerColor, int innerColor, int start, int segments, float size, int layers, float thickness) {
        prontBeam(ps, collector, skeleton, wave, beam, outerColor, innerColor, start, segments, size, layers, thickness, 1F);
    }
    /**
     * This overload draws nothing in this stub, unlike the mod's beam renderer, which renders the
     * beam.
     */
    public static void prontBeam(PoseStack ps, SubmitNodeCollector collector, Vec3 skeleton, EnumWaveType wave, EnumBeamType beam, int outerColor, int innerColor, int start, int segments, float size, int layers, float thickness, float alpha) {}
}
