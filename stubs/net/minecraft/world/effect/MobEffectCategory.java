// Stand-in for Minecraft (effect categories), written for this project; not that program's code.
package net.minecraft.world.effect;
public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
