/*
 * Keeps a body's health and the shots still on their way to it. update counts each shot down and
 * applies its damage when it arrives. The whole state is saved and synced as health, then a count,
 * then travel and damage pairs.
 */
package com.ralvetix.dim.trait;

import com.ralvetix.dim.CelestialBody;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * A body at war: the shots in flight towards it, each with the ticks it has left to travel and
 * the damage it does, and the health the body has left to take them.
 */
public class CBT_War extends CelestialBodyTrait {

	public float health = 100F;
	/**
	 * Returned as the live list, so callers add shots to it directly.
	 */
	private final List<Projectile> projectiles = new ArrayList<>();

	public CBT_War() {}

	/** The shots in flight; whatever fires at the body adds to it. */
	public List<Projectile> getProjectiles() {
		return projectiles;
	}

	/** Moves every shot a tick closer; those arriving strike. */
	@Override
	public void update(boolean isRemote, CelestialBody body) {
		projectiles.removeIf(shot -> {
			// Pre-decrement: a shot with travel 3 strikes on the third update. One with travel 0
			// or less strikes on the next update.
			if(--shot.travel > 0) return false;
			// Health stops at zero: 10 health hit for 25 leaves 0.
			health = Math.max(0, health - shot.damage);
			return true;
		});
	}

	@Override
	public void writeToNBT(CompoundTag nbt) {
		nbt.putFloat("health", health);
		nbt.putInt("count", projectiles.size());
		for(int i = 0; i < projectiles.size(); i++) {
			nbt.putInt("travel" + i, projectiles.get(i).travel);
			nbt.putFloat("damage" + i, projectiles.get(i).damage);
		}
	}

	@Override
	public void readFromNBT(CompoundTag nbt) {
		// A missing health reads as 100, the same as a new trait.
		health = nbt.getFloatOr("health", 100F);
		projectiles.clear();
		int count = nbt.getIntOr("count", 0);
		for(int i = 0; i < count; i++) projectiles.add(new Projectile(nbt.getIntOr("travel" + i, 0), nbt.getFloatOr("damage" + i, 0)));
	}

	@Override
	public void writeToBytes(ByteBuf buf) {
		buf.writeFloat(health);
		buf.writeInt(projectiles.size());
		for(Projectile shot : projectiles) {
			buf.writeInt(shot.travel);
			buf.writeFloat(shot.damage);
		}
	}

	@Override
	public void readFromBytes(ByteBuf buf) {
		health = buf.readFloat();
		projectiles.clear();
		int count = buf.readInt();
		// Arguments are evaluated left to right, so travel is read before damage, matching
		// writeToBytes.
		for(int i = 0; i < count; i++) projectiles.add(new Projectile(buf.readInt(), buf.readFloat()));
	}

	public static class Projectile {
		public int travel;
		/**
		 * Damage is fixed once the shot is made; only travel changes while it flies.
		 */
		public final float damage;

		public Projectile(int travel, float damage) {
			this.travel = travel;
			this.damage = damage;
		}
	}
}
