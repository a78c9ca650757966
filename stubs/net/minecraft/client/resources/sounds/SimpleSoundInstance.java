// Stand-in for Minecraft client (SimpleSoundInstance), written for this project; not that program's code.
package net.minecraft.client.resources.sounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
/** A sound played once at a place. */
public record SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) implements SoundInstance {}
