// Stand-in for Minecraft (feature configuration), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.feature.configurations;
/**
 * Lacks Minecraft's NONE and getFeatures.
 */
public interface FeatureConfiguration {
}
