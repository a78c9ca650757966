// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.client.event;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
public abstract class RenderGuiLayerEvent extends Event {
    private final Identifier name;
    private final GuiGraphicsExtractor graphics;
    protected RenderGuiLayerEvent(Identifier name, GuiGraphicsExtractor graphics) {
        this.name = name;
        this.graphics = graphics;
    }
    public Identifier getName() {
        return name;
    }
    public GuiGraphicsExtractor getGuiGraphics() {
        return graphics;
    }
    public static class Pre extends RenderGuiLayerEvent implements ICancellableEvent {
        public Pre(Identifier name, GuiGraphicsExtractor graphics) {
            super(name, graphics);
        }
    }
}
