// Stand-in for Minecraft (explosion), written for this project; not that program's code.
package net.minecraft.world.level;
/**
 * No methods here, though the game's explosion gives its centre, radius and more.
 */
public interface Explosion {
}
