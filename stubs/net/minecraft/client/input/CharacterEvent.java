// Stand-in for Minecraft client (CharacterEvent), written for this project; not that program's code.
package net.minecraft.client.input;
/**
 * The game's event also carries the modifier keys, but this record holds only the codepoint.
 */
public record CharacterEvent(int codepoint) {}
