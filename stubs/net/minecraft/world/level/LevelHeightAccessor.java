// Stand-in for Minecraft (level height), written for this project; not that program's code.
package net.minecraft.world.level;
public interface LevelHeightAccessor {
    int getMinY();
    int getHeight();
    default int getMaxY() { return getMinY() + getHeight() - 1; }
    default boolean isOutsideBuildHeight(int y) { return y < getMinY() || y > getMaxY(); }
}
