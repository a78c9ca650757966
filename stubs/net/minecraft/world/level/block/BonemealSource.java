// Stand-in for Minecraft (bonemeal sources), written for this project; not that program's code.
package net.minecraft.world.level.block;
public enum BonemealSource { INTERACTION, DISPENSER, WORLD }
