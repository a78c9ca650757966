// Stand-in for Minecraft (tooltip display component), written for this project; not that program's code.
package net.minecraft.world.item.component;
/**
 * No fields here, though the game's record can hide the tooltip or parts of it.
 */
public record TooltipDisplay() {
}
