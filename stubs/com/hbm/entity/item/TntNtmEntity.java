// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.item;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
public class TntNtmEntity extends PrimedTnt {
    public TntNtmEntity(EntityType<? extends TntNtmEntity> type, Level level) { super(type, level); }
}
