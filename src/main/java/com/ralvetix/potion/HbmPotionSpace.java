/*
 * Registers four mob effects, each a subclass of a small local base effect. Every subclass
 * overrides when its tick runs and what it does, and always returns true from the tick. The
 * amplifier is never used. FLASHBANG is a bare base effect with no tick override.
 */
package com.ralvetix.potion;

import com.hbm.explosion.vanillant.ComposableExplosion;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.hbm.sound.EntitySounds;
import com.hbm.sound.ModSounds;
import com.ralvetix.extprop.SpacePlayerProps;
import com.ralvetix.lib.ModDamageTypesSpace;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class HbmPotionSpace {
	public static final RegistryHandle<MobEffect> RUN = Registrar.registerMobEffect("ralvetix:run", RunEffect::new);
	public static final RegistryHandle<MobEffect> NITAN = Registrar.registerMobEffect("ralvetix:nitan", NitanEffect::new);
	public static final RegistryHandle<MobEffect> FLASHBANG = Registrar.registerMobEffect(
			"ralvetix:flashbang",
			() -> new SpaceMobEffect(MobEffectCategory.NEUTRAL, 0xD0D0D0)
	);
	public static final RegistryHandle<MobEffect> SLIPPERY = Registrar.registerMobEffect("ralvetix:slippery", SlipperyEffect::new);

	private HbmPotionSpace() {
	}

	/**
	 * The private constructor is still callable from the suppliers in this enclosing class, which
	 * lets each effect pick its category and colour.
	 */
	private static class SpaceMobEffect extends MobEffect {
		private SpaceMobEffect(MobEffectCategory category, int color) {
			super(category, color);
		}
	}

	private static final class RunEffect extends SpaceMobEffect {
		/**
		 * Explosion strength passed to the antimatter explosion when the effect runs.
		 */
		private static final float BLAST = 12f;

		private RunEffect() {
			super(MobEffectCategory.HARMFUL, 0x111111);
		}

		@Override
		public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
			// The tick runs every tick once 10 or fewer ticks of duration remain, so the damage,
			// explosion and sound can repeat through that final window.
			return duration <= 10;
		}

		@Override
		public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
			// Spectators are skipped, but true is still returned so the effect stays applied.
			if (entity.isSpectator()) return true;
			// 1,000 damage is meant to kill outright, and the explosion and sound at volume 100
			// follow regardless of the outcome.
			entity.hurtServer(level, level.damageSources().source(ModDamageTypesSpace.RUN), 1_000f);
			new ComposableExplosion(level, entity.getX(), entity.getY(), entity.getZ(), BLAST).antimatter().explode();
			EntitySounds.play(entity, entity.getX(), entity.getY(), entity.getZ(), ModSounds.GUN_MINI_NUKE_EXPLOSION.get(), SoundSource.PLAYERS, 100f, 1f);
			return true;
		}
	}

	private static final class NitanEffect extends SpaceMobEffect {
		private static final int FATAL_COUNT = 3;

		private NitanEffect() {
			super(MobEffectCategory.BENEFICIAL, 0x800080);
		}

		@Override
		public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
			// Checked on every tick, so the death comes on the first tick the player's count
			// reaches exactly 3.
			return true;
		}

		@Override
		public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
			// Non-players and spectators are left alone and keep the effect.
			if (!(entity instanceof Player ply)) return true;
			if (ply.isSpectator()) return true;
			// Only a count of exactly 3 is fatal, so any lower or higher count does nothing.
			if (SpacePlayerProps.getNitanCount(ply) != FATAL_COUNT) return true;
			entity.hurtServer(level, level.damageSources().source(ModDamageTypesSpace.NITAN), 1_000f);
			return true;
		}
	}

	private static final class SlipperyEffect extends SpaceMobEffect {
		private SlipperyEffect() {
			super(MobEffectCategory.BENEFICIAL, 0xD0D0D0);
		}

		@Override
		public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
			return true;
		}

		@Override
		public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
			// Adds 0.026 upward velocity on top of the current motion each tick, which partly
			// offsets falling for as long as the effect lasts.
			entity.setDeltaMovement(entity.getDeltaMovement().add(0.0D, 0.026D, 0.0D));
			return true;
		}
	}
}
