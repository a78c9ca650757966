// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
public final class HbmFeatureAttachments {
    public record Attachment(ResourceKey<PlacedFeature> feature, GenerationStep.Decoration step, BiomeTarget biomes, List<?> conditions) {}
}
