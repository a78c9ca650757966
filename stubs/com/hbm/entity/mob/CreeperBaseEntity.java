// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.mob;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
public abstract class CreeperBaseEntity extends Monster {
    public boolean powered;
    protected CreeperBaseEntity(EntityType<? extends CreeperBaseEntity> type, Level level) { super(type, level); }
    public boolean isPowered() { return powered; }
    public void detonate(ServerLevel level) { discard(); }
}
