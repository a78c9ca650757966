// Stand-in for Minecraft (sounds), written for this project; not that program's code.
package net.minecraft.sounds;
public enum SoundSource { MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE, UI }
