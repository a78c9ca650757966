// Stand-in for Minecraft (chunk blending), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.blending;
/**
 * Holds nothing here, unlike Minecraft's.
 */
public final class BlendingData {
}
