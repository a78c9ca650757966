// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.core.Direction;
public final class CrucibleRenderer {
    public static void emitStream(PoseStack.Pose pose, VertexConsumer buffer, int color, Direction facing, float length, float age, float width, float depth) {}
}
