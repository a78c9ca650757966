// Stand-in for Minecraft (spawn reasons), written for this project; not that program's code.
package net.minecraft.world.entity;
public enum EntitySpawnReason { NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, BREEDING, MOB_SUMMONED, COMMAND, SPAWN_ITEM_USE, EVENT, TRIGGERED, LOAD }
