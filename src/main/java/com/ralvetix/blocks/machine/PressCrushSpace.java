/*
 * Holds one static helper that press code calls in place of playing its own sound. It checks for a
 * plushie block entity above the position before sending the sound through WorldSounds.machine.
 */
package com.ralvetix.blocks.machine;

import com.hbm.blockentity.PlushieBlockEntity;
import com.hbm.blocks.generic.PlushieBlock;
import com.hbm.explosion.vanillant.BlastEffect;
import com.hbm.explosion.vanillant.ComposableExplosion;
import com.hbm.explosion.vanillant.standard.SmallExplosionEffect;
import com.hbm.explosion.vanillant.standard.WeaponExplosionEntityProcessor;
import com.hbm.sound.WorldSounds;
import com.ralvetix.sound.ModSoundsSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** Plays the press sound, squeaking if a plushie sits on top; a Hundun plushie blows the press up. */
public final class PressCrushSpace {
	/**
	 * The given volume, pitch, source and excluded entity apply to both the ordinary and the
	 * squeak sound.
	 */
	public static void play(
		Level level, @Nullable Entity except, BlockPos pos,
		SoundEvent ordinary, SoundSource source, float volume, float pitch
	) {
		SoundEvent sound = ordinary;
		if (level.getBlockEntity(pos.above()) instanceof PlushieBlockEntity plushie) {
			sound = (SoundEvent) ModSoundsSpace.BLOCK_SQUEAKY_PAIN.get();
			if (plushie.type == PlushieBlock.PlushieType.HUNDUN) {
				// Removes the press block without drops, then sets off a strength-5 explosion
				// centred on it.
				level.destroyBlock(pos, false);
				new ComposableExplosion(
						level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 5.0F)
					.entityProcessor(new WeaponExplosionEntityProcessor(1.0, 50.0F))
					.effects(new BlastEffect[] {new SmallExplosionEffect(10, 2.5F, 1.0F)})
					.explode();
			}
		}
		// The sound still plays at the position even after the press was destroyed above.
		WorldSounds.machine(level, except, pos, sound, source, volume, pitch);
	}

	private PressCrushSpace() {}
}
