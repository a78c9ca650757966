// Stand-in for Minecraft (tooltip flags), written for this project; not that program's code.
package net.minecraft.world.item;
/**
 * No methods here, though the game's flag tells advanced and creative tooltips apart.
 */
public interface TooltipFlag {
}
