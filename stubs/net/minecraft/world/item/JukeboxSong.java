// Stand-in for Minecraft (jukebox songs), written for this project; not that program's code.
package net.minecraft.world.item;
/**
 * Lacks the game's sound event and description.
 */
public record JukeboxSong(float lengthInSeconds, int comparatorOutput) {
}
