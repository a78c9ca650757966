// Stand-in for the HBM Nuclear Tech base mod (biome feature injection), written for this project; not that program's code.
package com.hbm.platform;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
public final class BiomeInjection {
    public record Injection(Object biomes, GenerationStep.Decoration step, ResourceKey<PlacedFeature>[] features) {}
    public static final List<Injection> INJECTIONS = new ArrayList<>();
    public static void addFeaturesToBiome(Object biomes, GenerationStep.Decoration step, ResourceKey<PlacedFeature>[] features) { INJECTIONS.add(new Injection(biomes, step, features)); }
}
