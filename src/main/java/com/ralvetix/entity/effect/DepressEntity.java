/*
 * Keeps a short-lived, non-colliding entity that shoots flame particles along its facing on the
 * client and, on both sides, nudges every other entity within 8 blocks. Entities behind the facing
 * are pulled toward its centre and those ahead are pushed away, while players for whom
 * SpaceLivingProps reports gravity are left alone. The facing is synced through entity data.
 * timeToLive counts down once per tick until the entity discards itself.
 */
package com.ralvetix.entity.effect;

import com.hbm.client.ClientEffects;
import com.ralvetix.entity.AtmosphereEntitiesSpace;
import com.ralvetix.handler.atmosphere.SpaceLivingProps;

import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DepressEntity extends Entity {
	/**
	 * The facing travels to clients as its 3D data value in one byte. getDir indexes
	 * Direction.VALUES, which is ordered by that value, so the default 0 reads back as DOWN.
	 */
	private static final EntityDataAccessor<Byte> DIR = SynchedEntityData.defineId(DepressEntity.class,
			EntityDataSerializers.BYTE);
	public static final double RANGE = 8;
	/**
	 * Ticks left before discard: 100 from the type constructor, replaced by the directional
	 * constructor and saved as "ttl".
	 */
	public int timeToLive;
	
	public DepressEntity(EntityType<? extends DepressEntity> type, Level level) {
		super(type, level);
		this.noPhysics = true;
		this.timeToLive = 100;
	}
	
	public DepressEntity(Level level, Direction dir, int timeToLive) {
		this(AtmosphereEntitiesSpace.DEPRESS.get(), level);
		this.timeToLive = timeToLive;
		this.setDir(dir);
	}
	
	protected void setDir(Direction dir) {
		this.entityData.set(DIR, (byte)dir.get3DDataValue());
	}
	
	protected Direction getDir() {
		return Direction.VALUES[this.entityData.get(DIR)];
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DIR, (byte)0);
	}

	@Override
	public void tick() {
		super.tick();
		
		Direction dir = getDir();
		
		//Particles
		if(this.level().isClientSide()) {
			RandomSource rand = this.level().getRandom();
			double x = this.getX() + rand.nextGaussian() * 0.25;
			double y = this.getY() + rand.nextGaussian() * 0.25;
			double z = this.getZ() + rand.nextGaussian() * 0.25;
			// Particle velocity is half a block per tick along the facing plus Gaussian jitter, so
			// the flames stream out of that face.
			double moX = dir.getStepX() * 0.5 + rand.nextGaussian() * 0.25;
			double moY = dir.getStepY() * 0.5 + rand.nextGaussian() * 0.25;
			double moZ = dir.getStepZ() * 0.5 + rand.nextGaussian() * 0.25;
			
			ClientEffects.spawnRocketFlame(this.level(), x, y, z, 0.5F, moX, moY, moZ, 100 + rand.nextInt(20), 1, 1, 1);
		}
		//	end Particles
		
		//Pull Entities
		for (Entity entity : this.level().getEntities(this, new AABB(this.getX() - RANGE, this.getY() - RANGE, this.getZ() - RANGE, this.getX() + RANGE, this.getY() + RANGE, this.getZ() + RANGE))) {
			// The offset points from the other entity to this one, so a positive speed pulls it
			// in.
			Vec3 vec = new Vec3(this.getX() - entity.getX(), this.getY() - entity.getY(), this.getZ() - entity.getZ());
			if(entity instanceof Player player && SpaceLivingProps.hasGravity(player))
				continue;
			double dist = vec.length();
			// The query box is a 16-block cube, and this cut makes the reach a sphere; for
			// example, an entity 6 blocks off on both X and Y (about 8.49) is ignored.
			if(dist > RANGE)
				continue;
			
			// True for entities behind the facing, such as those below when it faces UP. An entity
			// level with the centre on that axis counts as ahead and is pushed.
			boolean succ = switch(dir) {
				case UP -> entity.getY() < this.getY();
				case DOWN -> entity.getY() > this.getY();
				case EAST -> entity.getX() < this.getX();
				case WEST -> entity.getX() > this.getX();
				case SOUTH -> entity.getZ() < this.getZ();
				case NORTH -> entity.getZ() > this.getZ();
			};
			
			vec = vec.normalize();
			// A fixed 0.1 per tick is added to velocity whatever the distance.
			double speed = succ ? 0.1D : -0.1D;
			entity.setDeltaMovement(entity.getDeltaMovement().add(vec.x * speed, vec.y * speed, vec.z * speed));
		}
		//	end Pull Entities
		
		timeToLive--;
		if(timeToLive <= 0) {
			this.discard();
		}
	}
	
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float damage) {
		return false;
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		// A missing tag loads as 0, and the next tick then discards the entity.
		this.timeToLive = input.getIntOr("ttl", 0);
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.putInt("ttl", this.timeToLive);
	}

}
