// Stand-in for Minecraft (tree growers), written for this project; not that program's code.
package net.minecraft.world.level.block.grower;
import com.hbm.registration.Registrar;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;
public final class TreeGrower {
    static final Map<Identifier, Feature<?>> CONFIGURED = new HashMap<>();
    private final String name;
    private final WeightedList<ResourceKey<Feature>> trees, megaTrees, flowerTrees;
    private final ResourceKey<Feature> fallback;
    public TreeGrower(String name, WeightedList<ResourceKey<Feature>> trees, WeightedList<ResourceKey<Feature>> megaTrees, WeightedList<ResourceKey<Feature>> flowerTrees, ResourceKey<Feature> fallback) { this.name = name; this.trees = trees; this.megaTrees = megaTrees; this.flowerTrees = flowerTrees; this.fallback = fallback; }
    public boolean growTree(ServerLevel level, ChunkGenerator generator, BlockPos pos, BlockState state, RandomSource random) {
        // Only the trees list is drawn from. megaTrees and flowerTrees are never consulted, while
        // Minecraft checks for 2×2 saplings and nearby flowers first. The feature is loaded from a
        // resource file and cached instead of taken from a registry.
        Feature<?> tree = CONFIGURED.computeIfAbsent(trees.getRandom(random).orElse(fallback).identifier(), TreeGrower::load);
        if (tree == null) return false;
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 4);
        if (tree.place(level, generator, random, pos)) return true;
        level.setBlock(pos, state, 4);
        return false;
    }
    @SuppressWarnings("unchecked")
    static Feature<?> load(Identifier id) {
        Map<String, Object> json = (Map<String, Object>) JsonOps.resource("data/" + id.getNamespace() + "/worldgen/configured_feature/" + id.getPath() + ".json");
        return json == null ? null : (Feature<?>) ((MapCodec<?>) Registrar.REGISTERED.get(Identifier.parse((String) json.get("type")))).decode((Map<String, Object>) json.get("config"));
    }
}
