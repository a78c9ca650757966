/*
 * Fish variant that only retunes FishEntity hooks: a swim speed of 1.5 and a watch distance of 6.
 */
package com.ralvetix.entity.mob;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ScutterfishEntity extends FishEntity {

    public ScutterfishEntity(EntityType<? extends ScutterfishEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected double swimSpeed() {
        return 1.5D;
    }

    @Override
    protected float watchDistance() {
        return 6F;
    }
    
}
