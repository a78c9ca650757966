// Stand-in for Minecraft's RenderPearl GPU API (ColorTargetState), written for this project; not that program's code.
package com.mojang.renderpearl.api.pipeline;
public record ColorTargetState(BlendFunction blend) {
    public static final ColorTargetState DEFAULT = new ColorTargetState(null);
}
