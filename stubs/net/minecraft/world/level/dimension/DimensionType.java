// Stand-in for Minecraft (dimension types), written for this project; not that program's code.
package net.minecraft.world.level.dimension;
public record DimensionType(int minY, int height, float ambientLight) {
    public static final DimensionType DEFAULT = new DimensionType(-64, 384, 0.0F);
}
