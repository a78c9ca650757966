// Stand-in for Minecraft client (PictureInPictureRenderState), written for this project; not that program's code.
package net.minecraft.client.renderer.state.gui.pip;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import org.jspecify.annotations.Nullable;
public interface PictureInPictureRenderState {
    int x0();
    int y0();
    int x1();
    int y1();
    float scale();
    @Nullable ScreenRectangle scissorArea();
    @Nullable ScreenRectangle bounds();
}
