// Stand-in for Minecraft client (DeltaTracker), written for this project; not that program's code.
package net.minecraft.client;
/**
 * Empty; Minecraft's gives the partial tick.
 */
public interface DeltaTracker {
}
