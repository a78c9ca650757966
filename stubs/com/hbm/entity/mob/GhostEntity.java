// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
public class GhostEntity extends Monster {
    public GhostEntity(EntityType<? extends GhostEntity> type, Level level) { super(type, level); }
}
