/*
 * A cow mob that steers through MoonWalkControl and breeds only more MOON_COW entities. It is
 * quieter than a normal cow, carries the SuffocationImmune marker, and may always spawn during
 * chunk generation.
 */
package com.ralvetix.entity.mob;

import com.hbm.api.environment.SuffocationImmune;
import com.ralvetix.entity.MobEntitiesSpace;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.cow.AbstractCow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.jspecify.annotations.Nullable;

public class MoonCowEntity extends AbstractCow implements SuffocationImmune {

	public MoonCowEntity(EntityType<? extends MoonCowEntity> type, Level level) {
		super(type, level);
        // Assigned after super() so it replaces whatever move control the base constructor set up.
        this.moveControl = new MoonWalkControl(this);
	}

	@Override
	public @Nullable MoonCowEntity getBreedOffspring(ServerLevel level, AgeableMob partner) {
		// The result may be null, as the annotation allows, if the registered type fails to create
		// an entity.
		return MobEntitiesSpace.MOON_COW.get().create(level, EntitySpawnReason.BREEDING);
	}

	@Override
	public EntityDimensions getDefaultDimensions(Pose pose) {
		// Scales the type's base size by the age scale, so the hitbox follows the mob's age
		// instead of using one fixed size.
		return this.getType().getDimensions().scale(this.getAgeScale());
	}
	
	@Override
	protected float getSoundVolume() {
		return 0.1F;
	}
	
    @Override
    public boolean checkSpawnRules(LevelAccessor level, EntitySpawnReason spawnReason) {
        // Chunk-generation spawns skip the superclass check entirely; every other spawn reason
        // defers to it.
        return spawnReason == EntitySpawnReason.CHUNK_GENERATION
                || super.checkSpawnRules(level, spawnReason);
    }
}
