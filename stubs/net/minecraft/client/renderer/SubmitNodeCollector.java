// Stand-in for Minecraft client (SubmitNodeCollector), written for this project; not that program's code.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.rendertype.RenderType;
public interface SubmitNodeCollector {
    void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer);
    @FunctionalInterface
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
