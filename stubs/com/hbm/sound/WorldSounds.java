// Stand-in for the HBM Nuclear Tech base mod (sounds), written for this project; not that program's code.
package com.hbm.sound;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
public final class WorldSounds {
    public static void machine(Level level, Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public static void machine(Level level, Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public static void play(Entity entity, SoundEvent sound, float volume, float pitch) {}
    public static void play(Level level, Entity except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public static void play(Level level, Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public static void explosion(Level level, Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
