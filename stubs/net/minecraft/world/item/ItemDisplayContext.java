// Stand-in for Minecraft (item display contexts), written for this project; not that program's code.
package net.minecraft.world.item;
/**
 * Only FIXED here; the game's enum has many more contexts.
 */
public enum ItemDisplayContext { FIXED }
