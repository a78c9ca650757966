// Stand-in for Minecraft (path types), written for this project; not that program's code.
package net.minecraft.world.level.pathfinder;
public enum PathType { BLOCKED, OPEN, WALKABLE, WATER, LAVA, DANGER_FIRE, DAMAGE_FIRE }
