// Stand-in for Minecraft (chunk upgrade data), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
public final class UpgradeData {
    public static final UpgradeData EMPTY = new UpgradeData();
}
