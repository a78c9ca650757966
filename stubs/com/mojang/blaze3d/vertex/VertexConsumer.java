// Stand-in for Minecraft's Blaze3D rendering library (VertexConsumer), written for this project; not that program's code.
package com.mojang.blaze3d.vertex;
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(float r, float g, float b, float a);
    VertexConsumer setUv(float u, float v);
}
