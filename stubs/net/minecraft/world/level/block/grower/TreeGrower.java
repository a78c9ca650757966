// Stand-in for Minecraft (tree growers), written for this project; not that program's code.
package net.minecraft.world.level.block.grower;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.levelgen.feature.Feature;
public final class TreeGrower {
    private final String name;
    private final WeightedList<ResourceKey<Feature>> trees, megaTrees, flowerTrees;
    private final ResourceKey<Feature> fallback;
    public TreeGrower(String name, WeightedList<ResourceKey<Feature>> trees, WeightedList<ResourceKey<Feature>> megaTrees, WeightedList<ResourceKey<Feature>> flowerTrees, ResourceKey<Feature> fallback) { this.name = name; this.trees = trees; this.megaTrees = megaTrees; this.flowerTrees = flowerTrees; this.fallback = fallback; }
}
