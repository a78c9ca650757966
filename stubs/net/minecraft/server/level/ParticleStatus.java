// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.level;
public enum ParticleStatus { ALL, DECREASED, MINIMAL }
