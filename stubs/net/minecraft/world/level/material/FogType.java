// Stand-in for Minecraft (fog types), written for this project; not that program's code.
package net.minecraft.world.level.material;
public enum FogType { LAVA, WATER, POWDER_SNOW, ATMOSPHERIC, NONE }
