// Stand-in for Minecraft client (GuiRenderState), written for this project; not that program's code.
package net.minecraft.client.gui.render.state;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.state.gui.GuiElementRenderState;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
public class GuiRenderState {
    public final List<GuiElementRenderState> elements = new ArrayList<>();
    public final List<PictureInPictureRenderState> picturesInPicture = new ArrayList<>();
    public void submitPicturesInPictureState(PictureInPictureRenderState state) { picturesInPicture.add(state); }
    /**
     * Elements land in one flat list here, unlike Minecraft, which sorts them into layers.
     */
    public void addGuiElement(GuiElementRenderState element) { elements.add(element); }
}
