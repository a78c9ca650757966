// Stand-in for Minecraft (potions), written for this project; not that program's code.
package net.minecraft.world.item.alchemy;
/**
 * Only a name here, while the game's potion also holds its effects.
 */
public record Potion(String name) {
}
