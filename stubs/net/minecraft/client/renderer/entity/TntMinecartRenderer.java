// Stand-in for Minecraft client (TntMinecartRenderer), written for this project; not that program's code.
package net.minecraft.client.renderer.entity;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.level.block.state.BlockState;
public class TntMinecartRenderer {
    /**
     * The body is empty here, while the game submits the block's model.
     */
    public static void submitWhiteSolidBlock(BlockState state, PoseStack pose, SubmitNodeCollector collector, int lightCoords, boolean white, int outlineColor) {}
}
