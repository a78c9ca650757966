// Stand-in for Minecraft client (SoundInstance), written for this project; not that program's code.
package net.minecraft.client.resources.sounds;
import net.minecraft.util.RandomSource;
public interface SoundInstance {
    static RandomSource createUnseededRandom() { return RandomSource.create(); }
    default boolean canStartSilent() { return false; }
}
