// Stand-in for Minecraft's RenderPearl GPU API (VertexFormat), written for this project; not that program's code.
package com.mojang.renderpearl.api.vertex;
public record VertexFormat(String name, int vertexSize) {
    public int getVertexSize() { return vertexSize; }
}
