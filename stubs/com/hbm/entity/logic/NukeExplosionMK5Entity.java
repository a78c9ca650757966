// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.logic;
import com.hbm.api.explosion.NukeDetonations;
import com.hbm.entity.SimpleEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
public class NukeExplosionMK5Entity extends SimpleEntity {
    public static EntityType<NukeExplosionMK5Entity> TYPE;
    public int strength;
    public Block falloutLayer;
    public NukeExplosionMK5Entity(EntityType<? extends NukeExplosionMK5Entity> type, Level level) { super(type, level); }
    public static NukeExplosionMK5Entity statFac(Level level, int strength, double x, double y, double z) {
        NukeExplosionMK5Entity e = new NukeExplosionMK5Entity(TYPE, level);
        e.strength = strength;
        e.setPos(x, y, z);
        return e;
    }
    /** Its first tick on the server is the detonation, which the detonation hooks hear. */
    @Override public void tick() {
        if (tickCount == 0 && level() instanceof ServerLevel server) NukeDetonations.HOOKS.forEach(h -> h.detonate(server, getX(), getY(), getZ(), strength));
        super.tick();
    }
    public NukeExplosionMK5Entity falloutLayer(Block block) { falloutLayer = block; return this; }
}
