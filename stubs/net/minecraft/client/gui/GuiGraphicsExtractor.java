// Stand-in for Minecraft client (GuiGraphicsExtractor), written for this project; not that program's code.
package net.minecraft.client.gui;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import net.minecraft.client.gui.render.state.GuiRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.joml.Matrix3x2fStack;
public class GuiGraphicsExtractor {
    public final GuiRenderState guiRenderState = new GuiRenderState();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width, height;
    public GuiGraphicsExtractor(int width, int height) { this.width = width; this.height = height; }
    public Matrix3x2fStack pose() { return pose; }
    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    /**
     * The drawing calls have empty bodies here and put nothing into guiRenderState, unlike the
     * game's, where each blit or text call submits an element to be drawn.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {}
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {}
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {}
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {}
}
