// Stand-in for the HBM Nuclear Tech base mod (sounds), written for this project; not that program's code.
package com.hbm.sound;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
public final class EntitySounds {
    public static void play(Entity entity, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
