// Stand-in for Minecraft (entity poses), written for this project; not that program's code.
package net.minecraft.world.entity;
/**
 * Holds only some of Minecraft's poses.
 */
public enum Pose { STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, LONG_JUMPING, DYING }
