// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.projectile;
import com.hbm.entity.SimpleEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
public class ChemicalEntity extends SimpleEntity {
    public ChemicalEntity(EntityType<? extends ChemicalEntity> type, Level level) { super(type, level); }
}
