// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.client.event;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;
import net.neoforged.bus.api.Event;
public class RegisterPictureInPictureRenderersEvent extends Event {
    public final Map<Class<?>, Supplier<? extends PictureInPictureRenderer<?>>> renderers = new LinkedHashMap<>();
    public <T extends PictureInPictureRenderState> void register(Class<T> state, Supplier<PictureInPictureRenderer<T>> factory) {
        renderers.put(state, factory);
    }
}
