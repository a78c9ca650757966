// Stand-in for Minecraft (light layer), written for this project; not that program's code.
package net.minecraft.world.level;
public enum LightLayer { SKY, BLOCK }
