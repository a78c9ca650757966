// Stand-in for Minecraft (vertical anchors), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import com.mojang.serialization.Codec;
public interface VerticalAnchor {
    @SuppressWarnings("unchecked")
    Codec<VerticalAnchor> CODEC = Codec.of(v -> v, o -> (VerticalAnchor) o);
    int resolveY(WorldGenerationContext context);
    static VerticalAnchor absolute(int y) { return c -> y; }
}
