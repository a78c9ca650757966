// Stand-in for the HBM Nuclear Tech base mod (block entity sounds), written for this project; not that program's code.
package com.hbm.blockentity;
import com.hbm.sound.SoundHandle;
public interface AudioLoop {
    SoundHandle createAudioLoop();
    static SoundHandle loop(AudioLoop owner, SoundHandle current, boolean running, float volume, float pitch, boolean setPitch) {
        if (!running) { if (current != null) current.stopSound(); return null; }
        if (current == null) current = owner.createAudioLoop();
        if (current == null) return null;
        if (!current.isPlaying()) current.startSound();
        current.updateVolume(volume);
        if (setPitch) current.updatePitch(pitch);
        return current;
    }
}
