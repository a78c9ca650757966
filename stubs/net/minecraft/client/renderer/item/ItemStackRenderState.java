// Stand-in for Minecraft client (ItemStackRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.item;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;
public class ItemStackRenderState {
    ItemStack stack = ItemStack.EMPTY;
    public boolean isEmpty() { return stack.isEmpty(); }
    /**
     * The body is empty here, while the game submits each model layer.
     */
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {}
}
