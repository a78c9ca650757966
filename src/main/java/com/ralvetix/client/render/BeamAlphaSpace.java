package com.ralvetix.client.render;

import com.hbm.render.util.BeamPronter;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.phys.Vec3;

/**
 * Renders beams at a fixed alpha: {@link #pront} draws through
 * {@code BeamPronter} with {@link #alpha}, and {@link #premultiply} scales a
 * beam color's RGB by it. {@link #PRONT} and {@link #BEAM_UPDATE} are the
 * method descriptors of the calls these replace.
 */
public final class BeamAlphaSpace {

    /** Descriptor of {@code BeamPronter.prontBeam(...)}. */
    public static final String PRONT = "Lcom/hbm/render/util/BeamPronter;prontBeam("
            + "Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;"
            + "Lnet/minecraft/world/phys/Vec3;Lcom/hbm/render/util/BeamPronter$EnumWaveType;"
            + "Lcom/hbm/render/util/BeamPronter$EnumBeamType;IIIIFIF)V";

    /** Descriptor of {@code BeamVisual.update(...)}. */
    public static final String BEAM_UPDATE = "Lcom/hbm/client/render/flywheel/BeamVisual;update("
            + "Lorg/joml/Matrix4fc;Lnet/minecraft/world/phys/Vec3;"
            + "Lcom/hbm/render/util/BeamPronter$EnumWaveType;IIFFII)V";

    /**
     * Shared by pront and premultiply so beam alpha and premultiplied colors always agree. At 0.5
     * each channel is roughly halved.
     */
    private static float alpha = 0.5F;

    private BeamAlphaSpace() {
    }

    /** Draws a beam exactly like {@code BeamPronter.prontBeam} but at {@link #alpha}. */
    public static void pront(PoseStack ps, SubmitNodeCollector collector, Vec3 skeleton,
                             BeamPronter.EnumWaveType type, BeamPronter.EnumBeamType core,
                             int coreColor, int shellColor, int length, int interp,
                             float scale, int squirm, float speed) {
        // Same arguments as BeamPronter.prontBeam, with alpha appended as the final parameter.
        BeamPronter.prontBeam(ps, collector, skeleton, type, core, coreColor, shellColor,
                length, interp, scale, squirm, speed, alpha);
    }

    /** Scales a color's RGB channels by {@link #alpha}; unchanged at full alpha. */
    public static int premultiply(int rgb) {
        // At full alpha the input is returned untouched, including any top byte.
        if (alpha >= 1F) return rgb;
        // Example at alpha 0.5: 0xFF8800 becomes 0x804400, because Math.round(127.5) gives 128.
        int r = Math.round(((rgb >> 16) & 0xFF) * alpha);
        int g = Math.round(((rgb >> 8) & 0xFF) * alpha);
        int b = Math.round((rgb & 0xFF) * alpha);
        // The top byte is always zero here, so any alpha bits in the input are dropped.
        return (r << 16) | (g << 8) | b;
    }
}
