// Stand-in for the HBM Nuclear Tech base mod (render utilities), written for this project; not that program's code.
package com.hbm.render.util;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix3x2fc;
public final class Vertices {
    public static void emit(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float z, int color, float u, float v, int light, float nx, float ny, float nz) {}
    public static void emit(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {}
    public static void emit(VertexConsumer buffer, Matrix3x2fc pose, float x, float y, int color) {}
    public static void emitLine(VertexConsumer buffer, PoseStack.Pose pose, float x, float y, float z, int color, float nx, float ny, float nz, float width) {}
}
