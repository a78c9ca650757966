// Stand-in for Minecraft (redstone orientation), written for this project; not that program's code.
package net.minecraft.world.level.redstone;
public final class Orientation {
}
