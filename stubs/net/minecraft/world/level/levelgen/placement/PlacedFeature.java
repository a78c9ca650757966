// Stand-in for Minecraft (placed features), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.placement;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.feature.Feature;
public record PlacedFeature(Holder<Feature<?>> feature, List<PlacementModifier> placement) {
    public static final Codec<PlacedFeature> CODEC = Codec.of(v -> v, o -> { Map<?, ?> m = (Map<?, ?>) o; return new PlacedFeature(WorldDimensions.holder("worldgen/configured_feature", m.get("feature"), Feature.CODEC), ((List<?>) m.get("placement")).stream().map(PlacementModifier.CODEC::decode).toList()); });
    /** Runs the positions through each modifier in turn, then places the feature at every one left. */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        // This context carries only the level; Minecraft's also carries the generator and this
        // placed feature.
        PlacementContext context = new PlacementContext(level);
        List<BlockPos> positions = List.of(origin);
        for (PlacementModifier modifier : placement) { List<BlockPos> next = new ArrayList<>(); for (BlockPos p : positions) modifier.modify(context, random, p, next::add); positions = next; }
        boolean placed = false;
        for (BlockPos p : positions) placed |= feature.value().place(level, generator, random, p);
        return placed;
    }
}
