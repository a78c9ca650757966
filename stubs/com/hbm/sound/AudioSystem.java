// Stand-in for the HBM Nuclear Tech base mod (sounds), written for this project; not that program's code.
package com.hbm.sound;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
public final class AudioSystem {
    public static SoundHandle getLoopedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float range, float pitch, int keepAlive) {
        return new SoundHandle(sound, source, x, y, z, volume, range, pitch, keepAlive);
    }
}
