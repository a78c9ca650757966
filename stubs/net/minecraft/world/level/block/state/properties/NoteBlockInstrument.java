// Stand-in for Minecraft (block state properties), written for this project; not that program's code.
package net.minecraft.world.level.block.state.properties;
/**
 * Has fewer instruments than Minecraft's, with no sounds attached.
 */
public enum NoteBlockInstrument { HARP, BASEDRUM, SNARE, HAT, BASS, FLUTE, BELL, GUITAR, CHIME, XYLOPHONE }
