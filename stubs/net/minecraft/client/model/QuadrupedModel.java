// Stand-in for Minecraft client (QuadrupedModel), written for this project; not that program's code.
package net.minecraft.client.model;
import net.minecraft.client.model.geom.ModelPart;
public class QuadrupedModel {
    protected final ModelPart head;
    /**
     * Only the head is taken here, while the game's model also keeps the body and four legs.
     */
    protected QuadrupedModel(ModelPart root) { this.head = root.getChild("head"); }
}
