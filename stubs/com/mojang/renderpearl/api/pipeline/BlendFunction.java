// Stand-in for Minecraft's RenderPearl GPU API (BlendFunction), written for this project; not that program's code.
package com.mojang.renderpearl.api.pipeline;
public record BlendFunction(BlendFactor srcColor, BlendFactor dstColor, BlendFactor srcAlpha, BlendFactor dstAlpha) {
    public static final BlendFunction OVERLAY = new BlendFunction(BlendFactor.SRC_ALPHA, BlendFactor.ONE);
    public static final BlendFunction LIGHTNING = new BlendFunction(BlendFactor.SRC_ALPHA, BlendFactor.ONE);
    public static final BlendFunction TRANSLUCENT_PREMULTIPLIED_ALPHA = new BlendFunction(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
    public BlendFunction(BlendFactor src, BlendFactor dst) { this(src, dst, src, dst); }
}
