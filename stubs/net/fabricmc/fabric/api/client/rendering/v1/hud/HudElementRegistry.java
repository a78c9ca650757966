// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.client.rendering.v1.hud;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.Identifier;
public final class HudElementRegistry {
    public static final List<Identifier> ORDER = new ArrayList<>();
    public static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();
    private HudElementRegistry() {}
    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        ELEMENTS.put(id, replacer.apply(ELEMENTS.getOrDefault(id, (graphics, delta) -> {})));
        at(id);
    }
    public static void attachElementAfter(Identifier anchor, Identifier id, HudElement element) {
        ORDER.add(at(anchor) + 1, id);
        ELEMENTS.put(id, element);
    }
    public static void attachElementBefore(Identifier anchor, Identifier id, HudElement element) {
        ORDER.add(at(anchor), id);
        ELEMENTS.put(id, element);
    }
    private static int at(Identifier anchor) {
        if (!ORDER.contains(anchor)) ORDER.add(anchor);
        return ORDER.indexOf(anchor);
    }
}
