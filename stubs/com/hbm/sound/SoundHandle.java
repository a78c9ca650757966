// Stand-in for the HBM Nuclear Tech base mod (sounds), written for this project; not that program's code.
package com.hbm.sound;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
public class SoundHandle {
    public final SoundEvent sound;
    public final SoundSource source;
    public double x, y, z;
    public float volume, range, pitch;
    public int keepAlive;
    private boolean playing;
    public SoundHandle(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float range, float pitch, int keepAlive) {
        this.sound = sound; this.source = source; this.x = x; this.y = y; this.z = z; this.volume = volume; this.range = range; this.pitch = pitch; this.keepAlive = keepAlive;
    }
    public void startSound() { playing = true; }
    public void stopSound() { playing = false; }
    public boolean isPlaying() { return playing; }
    public void updateVolume(float volume) { this.volume = volume; }
    public void updatePitch(float pitch) { this.pitch = pitch; }
}
