// Stand-in for Minecraft (network protocol), written for this project; not that program's code.
package net.minecraft.network.protocol;
/**
 * Declares nothing here, unlike Minecraft's Packet, which declares handle among other methods.
 */
public interface Packet<T> {}
