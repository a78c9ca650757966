// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.logic;
import com.hbm.entity.SimpleEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
public class PlaneBaseEntity extends SimpleEntity {
    public PlaneBaseEntity(EntityType<? extends PlaneBaseEntity> type, Level level) { super(type, level); }
}
