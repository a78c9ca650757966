// Stand-in for Minecraft (feature ordering), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import java.util.List;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
public final class FeatureSorter {
    public record StepFeatureData(List<PlacedFeature> features) {}
}
