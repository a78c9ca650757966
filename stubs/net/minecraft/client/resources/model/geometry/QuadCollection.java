// Stand-in for Minecraft client (QuadCollection), written for this project; not that program's code.
package net.minecraft.client.resources.model.geometry;
import java.util.List;
public record QuadCollection(List<BakedQuad> all) {
    public static final QuadCollection EMPTY = new QuadCollection(List.of());
    public int materialFlags() { int f = 0; for (BakedQuad q : all) f |= 1 << q.materialInfo().transparency().ordinal(); return f; }
}
