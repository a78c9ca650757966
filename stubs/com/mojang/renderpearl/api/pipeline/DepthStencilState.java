// Stand-in for Minecraft's RenderPearl GPU API (DepthStencilState), written for this project; not that program's code.
package com.mojang.renderpearl.api.pipeline;
public record DepthStencilState(CompareOp depthTest, boolean writeDepth) {
    public static final DepthStencilState DEFAULT = new DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, true);
}
