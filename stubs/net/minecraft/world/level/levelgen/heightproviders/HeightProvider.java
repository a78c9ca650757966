// Stand-in for Minecraft (height providers), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.heightproviders;
import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
public interface HeightProvider {
    /** An anchor is a constant height; "minecraft:uniform" draws evenly between min_inclusive and max_inclusive. */
    Codec<HeightProvider> CODEC = Codec.of(v -> v, o -> {
        if (o instanceof HeightProvider h) return h;
        Map<?, ?> m = (Map<?, ?>) o;
        if (!"minecraft:uniform".equals(m.get("type"))) { VerticalAnchor a = VerticalAnchor.CODEC.decode(m); return (r, c) -> a.resolveY(c); }
        VerticalAnchor min = VerticalAnchor.CODEC.decode(m.get("min_inclusive")), max = VerticalAnchor.CODEC.decode(m.get("max_inclusive"));
        // If max resolves below min, nextInt throws here, while Minecraft returns min.
        return (r, c) -> { int lo = min.resolveY(c); return lo + r.nextInt(max.resolveY(c) - lo + 1); };
    });
    int sample(RandomSource random, WorldGenerationContext context);
}
