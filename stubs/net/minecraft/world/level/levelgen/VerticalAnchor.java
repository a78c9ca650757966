// Stand-in for Minecraft (vertical anchors), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import com.mojang.serialization.Codec;
import java.util.Map;
public interface VerticalAnchor {
    /** {"absolute": y}, {"above_bottom": n} or {"below_top": n}. */
    Codec<VerticalAnchor> CODEC = Codec.of(v -> v, o -> o instanceof VerticalAnchor a ? a : of((Map<?, ?>) o));
    int resolveY(WorldGenerationContext context);
    static VerticalAnchor absolute(int y) { return c -> y; }
    private static VerticalAnchor of(Map<?, ?> m) {
        if (m.get("above_bottom") instanceof Number n) return c -> c.getMinGenY() + n.intValue();
        if (m.get("below_top") instanceof Number n) return c -> c.getMinGenY() + c.getGenDepth() - 1 - n.intValue();
        return absolute(((Number) m.get("absolute")).intValue());
    }
}
