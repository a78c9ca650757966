// Stand-in for Minecraft (scheduled ticks), written for this project; not that program's code.
package net.minecraft.world.level;
public interface ScheduledTickAccess {
}
