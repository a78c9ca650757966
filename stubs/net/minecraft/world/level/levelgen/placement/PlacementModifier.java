// Stand-in for Minecraft (placement modifiers), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.placement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldDimensions;
/**
 * count takes only a plain integer, not an int provider; heightmap always keeps the position,
 * where Minecraft drops it at the world's minimum height.
 */
public interface PlacementModifier {
    /** The game's count, in_square, heightmap and rarity_filter, else a registered type. */
    Codec<PlacementModifier> CODEC = Codec.of(v -> v, o -> WorldDimensions.dispatch(Map.<String, MapCodec<? extends PlacementModifier>>of(
        "minecraft:count", Codec.INT.fieldOf("count").xmap(n -> (c, r, p, out) -> { for (int i = 0; i < n; i++) out.accept(p); }, m -> 0),
        "minecraft:in_square", MapCodec.unit(() -> (c, r, p, out) -> out.accept(p.offset(r.nextInt(16), 0, r.nextInt(16)))),
        "minecraft:rarity_filter", Codec.INT.fieldOf("chance").xmap(n -> (c, r, p, out) -> { if (r.nextFloat() < 1F / n) out.accept(p); }, m -> 0),
        "minecraft:heightmap", Codec.STRING.fieldOf("heightmap").xmap(t -> (c, r, p, out) -> out.accept(p.atY(c.getLevel().getHeight(Heightmap.Types.valueOf(t), p.getX(), p.getZ()))), m -> "")), o, false));
    void modify(PlacementContext context, RandomSource random, BlockPos origin, Consumer<BlockPos> output);
    default MapCodec<? extends PlacementModifier> codec() { return null; }
}
