// Stand-in for Minecraft (entity data sync), written for this project; not that program's code.
package net.minecraft.network.syncher;
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
