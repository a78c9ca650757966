package com.ralvetix.world;

import com.hbm.data.WorldData;
import com.hbm.platform.BiomeInjection;
import com.hbm.world.BiomeTarget;
import com.hbm.world.HbmFeatureAttachments;
import com.hbm.world.HbmPlacedFeatures;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Overworld feature additions of the space content. Attachments inject
 * eagerly at static init from the declarative {@link #ALL} list.
 */
public final class OverworldFeaturesSpace {

    /**
     * Odds constant for the flower features; it is not read in this class.
     */
    public static final int FLOWER_ODDS = 32;

    /** Plants placed on plains biomes. */
    public static final ResourceKey<PlacedFeature> STRAWBERRY = key("strawberry");
    public static final ResourceKey<PlacedFeature> MINT = key("mint");

    /** Zinc ore in overworld biomes. */
    public static final ResourceKey<PlacedFeature> ORE_ZINC = key("ore_zinc");

    /** Base mod overworld placed features listed as removed. */
    public static final List<ResourceKey<PlacedFeature>> REMOVED = List.of(
            HbmPlacedFeatures.ORE_AUSTRALIUM,
            HbmPlacedFeatures.ORE_GNEISS_LITHIUM
    );

    /**
     * Plant features target only the vanilla plains and sunflower_plains biomes.
     */
    private static final BiomeTarget PLAINS = BiomeTarget.vanilla(new String[]{"plains", "sunflower_plains"});

    /** Every feature with its attachment, in injection order. */
    public static final List<HbmFeatureAttachments.Attachment> ALL = List.of(
            new HbmFeatureAttachments.Attachment(STRAWBERRY,
                    GenerationStep.Decoration.VEGETAL_DECORATION, PLAINS, List.of()),

            new HbmFeatureAttachments.Attachment(MINT,
                    GenerationStep.Decoration.VEGETAL_DECORATION, PLAINS, List.of()),

            new HbmFeatureAttachments.Attachment(ORE_ZINC,
                    GenerationStep.Decoration.UNDERGROUND_ORES, BiomeTarget.tags(new TagKey[]{BiomeTags.IS_OVERWORLD}),
                    List.of(WorldData.OVERWORLD_ORES))
    );

    static {
        // Runs once at class load, in ALL's order. The feature keys and ALL must stay declared
        // above this block, or they would still be null here.
        for (HbmFeatureAttachments.Attachment attachment : ALL) {
            // Each attachment injects only its own feature, into its own biome target, at its own
            // generation step.
            BiomeInjection.addFeaturesToBiome(attachment.biomes(), attachment.step(),
                    new ResourceKey[]{attachment.feature()});
        }
    }

    private OverworldFeaturesSpace() {}

    /**
     * Builds an ralvetix placed-feature key, e.g. key("mint") gives ralvetix:mint.
     */
    private static ResourceKey<PlacedFeature> key(String path) {
        return ResourceKey.create(Registries.PLACED_FEATURE, Identifier.fromNamespaceAndPath("ralvetix", path));
    }
}
