/*
 * Antimatter variant of the balefire blast. spawn places it with a destruction range, flash
 * irradiates living entities on the server during its first 10 ticks, and stepEffects plays
 * explosion and thunder sounds for any balefire blast.
 */
package com.ralvetix.entity.logic;

import com.hbm.entity.logic.BalefireEntity;
import com.hbm.explosion.BlastSmoke;
import com.hbm.util.ContaminationUtil;
import com.hbm.util.SectionAccess;
import com.ralvetix.entity.BombEntitiesSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AntimatterBlastEntity extends BalefireEntity {

	public AntimatterBlastEntity(EntityType<? extends AntimatterBlastEntity> type, Level level) {
		super(type, level);
	}

	public static AntimatterBlastEntity spawn(Level level, double x, double y, double z, int range) {
		AntimatterBlastEntity blast = new AntimatterBlastEntity(BombEntitiesSpace.ANTIMATTER_BLAST.get(), level);
		blast.setPos(x, y, z);
		blast.destructionRange = range;
		level.addFreshEntity(blast);
		return blast;
	}

	@Override
	public void flash() {
		if (!(level() instanceof ServerLevel server) || tickCount >= 10) return;
		// Dose and reach both scale with range; range 100 gives 4,000,000 rads over a 200-block
		// box.
		radiate(server, 40_000.0F * destructionRange, destructionRange * 2);
	}

	private void radiate(ServerLevel level, float rads, double range) {
		Vec3 centre = position();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		SectionAccess.LoadedReader reader = new SectionAccess.LoadedReader(level);
		entities:
		for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, new AABB(centre, centre).inflate(range))) {
			Vec3 vec = new Vec3(e.getX() - centre.x, e.getEyeY() - centre.y, e.getZ() - centre.z);
			double len = vec.length();
			vec = vec.normalize();
			float res = 0.0F;
			// The ray samples blocks at one-block steps from the blast centre to the entity's eye.
			for (int i = 1; i < len; ++i) {
				pos.set(centre.x + vec.x * i, centre.y + vec.y * i, centre.z + vec.z * i);
				BlockState state = reader.read(pos);
				// path crosses an unloaded section: skip this entity
				if (state == null) continue entities;
				res += state.getBlock().getExplosionResistance();
			}
			// Floored at 1, so open air or a path shorter than one block leaves the dose
			// undivided.
			if (res < 1.0F) res = 1.0F;
			float eRads = rads;
			eRads /= res;
			// Inverse-square falloff: with range 100, 50 blocks through air gives 1600 and kills,
			// while 100 blocks gives 400 and only contaminates.
			eRads /= (float) (len * len);
			ContaminationUtil.contaminate(e, ContaminationUtil.HazardType.RADIATION, ContaminationUtil.ContaminationType.CREATIVE, eRads);
			// Creative players are only contaminated. Other players die through kill, while other
			// mobs have their health zeroed and are removed outright.
			if (eRads >= 500.0F && (!(e instanceof Player player) || !player.getAbilities().instabuild)) {
				BlastSmoke.shock(level, e.getX(), e.getY(), e.getZ(), 10, 10);
				if (e instanceof Player) e.kill(level);
				else {
					e.setHealth(0.0F);
					e.discard();
				}
			}
		}
	}

	public static void stepEffects(BalefireEntity blast, boolean finished) {
		Level level = blast.level();
		RandomSource rand = blast.getRandom();
		// Each call has a one-in-five chance of an explosion sound, plus thunder on every call
		// until finished.
		if (rand.nextInt(5) == 0) {
			level.playSound(null, blast.getX(), blast.getY(), blast.getZ(),
					SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS,
					10_000.0F, 0.8F + rand.nextFloat() * 0.2F);
		}
		if (!finished) {
			level.playSound(null, blast.getX(), blast.getY(), blast.getZ(),
					SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER,
					10_000.0F, 0.8F + rand.nextFloat() * 0.2F);
		}
	}
}
