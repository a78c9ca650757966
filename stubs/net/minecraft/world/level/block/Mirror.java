// Stand-in for Minecraft (block mirroring), written for this project; not that program's code.
package net.minecraft.world.level.block;
public enum Mirror { NONE, LEFT_RIGHT, FRONT_BACK }
