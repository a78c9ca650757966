// Stand-in for Minecraft client (SoundManager), written for this project; not that program's code.
package net.minecraft.client.sounds;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
/**
 * In this stub sounds are only kept in a list and no audio plays, unlike Minecraft, whose manager
 * hands them to its sound engine.
 */
public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();
    public void play(SoundInstance sound) { playing.add(sound); }
    public void stop(SoundInstance sound) { playing.remove(sound); }
    /** Ticks each playing tickable sound, dropping those that stopped. */
    public void tick() { for (SoundInstance s : List.copyOf(playing)) if (s instanceof AbstractTickableSoundInstance t) { t.tick(); if (t.isStopped()) playing.remove(s); } }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound) && !(sound instanceof AbstractTickableSoundInstance t && t.isStopped()); }
}
