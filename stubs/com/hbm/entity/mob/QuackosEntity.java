// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
public abstract class QuackosEntity extends DuckEntity {
    protected QuackosEntity(EntityType<? extends QuackosEntity> type, Level level) { super(type, level); }
}
