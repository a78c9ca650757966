// Stand-in for Minecraft (difficulty), written for this project; not that program's code.
package net.minecraft.world;
public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
