// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
public final class HbmPlacedFeatures {
    public static final ResourceKey<PlacedFeature> ORE_AUSTRALIUM = ResourceKey.create(Registries.PLACED_FEATURE, Identifier.fromNamespaceAndPath("hbm", "ore_australium"));
    public static final ResourceKey<PlacedFeature> ORE_GNEISS_LITHIUM = ResourceKey.create(Registries.PLACED_FEATURE, Identifier.fromNamespaceAndPath("hbm", "ore_gneiss_lithium"));
}
