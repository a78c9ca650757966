// Stand-in for Minecraft client (ModelPart), written for this project; not that program's code.
package net.minecraft.client.model.geom;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import org.joml.Quaternionf;
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot, xScale = 1, yScale = 1, zScale = 1;
    private final Map<String, ModelPart> children;
    public ModelPart(Map<String, ModelPart> children) { this.children = children; }
    /**
     * A missing child gives null in this stub, unlike Minecraft, which throws
     * NoSuchElementException.
     */
    public ModelPart getChild(String name) { return children.get(name); }
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1 || yScale != 1 || zScale != 1) pose.scale(xScale, yScale, zScale);
    }
}
