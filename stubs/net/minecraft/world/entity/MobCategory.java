// Stand-in for Minecraft (mob categories), written for this project; not that program's code.
package net.minecraft.world.entity;
/**
 * Bare constants here, while Minecraft's categories also carry spawn caps and friendliness flags.
 */
public enum MobCategory { MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC }
