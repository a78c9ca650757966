// Stand-in for Minecraft (block rotation), written for this project; not that program's code.
package net.minecraft.world.level.block;
public enum Rotation { NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90 }
