// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.mob;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
public abstract class CreeperBaseEntity extends Monster {
    public boolean powered;
    private int swell;
    protected CreeperBaseEntity(EntityType<? extends CreeperBaseEntity> type, Level level) { super(type, level); }
    public boolean isPowered() { return powered; }
    public void detonate(ServerLevel level) { discard(); }
    /** Within three blocks of a player the creeper swells, away from one it shrinks back; swollen for 30 ticks it detonates and is gone. */
    @Override public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel server) || isRemoved()) return;
        swell = Math.max(0, swell + (server.getNearestPlayer(getX(), getY(), getZ(), 3, null) != null ? 1 : -1));
        if (swell >= 30) { detonate(server); discard(); }
    }
}
