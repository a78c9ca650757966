// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.logic;
import com.hbm.api.explosion.NukeDetonations;
import com.hbm.entity.SimpleEntity;
import com.hbm.explosion.spiral.SpiralExplosion;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
public class NukeExplosionMK5Entity extends SimpleEntity {
    public static EntityType<NukeExplosionMK5Entity> TYPE;
    public int strength;
    public Block falloutLayer;
    private SpiralExplosion crater;
    public NukeExplosionMK5Entity(EntityType<? extends NukeExplosionMK5Entity> type, Level level) { super(type, level); }
    public static NukeExplosionMK5Entity statFac(Level level, int strength, double x, double y, double z) {
        NukeExplosionMK5Entity e = new NukeExplosionMK5Entity(TYPE, level);
        e.strength = strength;
        e.setPos(x, y, z);
        return e;
    }
    /** Its first tick on the server is the detonation, which the detonation hooks hear; then it clears its sphere like the balefire, column by column, lays its fallout on each column's surface within its radius, and ends. */
    @Override public void tick() {
        if (tickCount == 0 && level() instanceof ServerLevel server) NukeDetonations.HOOKS.forEach(h -> h.detonate(server, getX(), getY(), getZ(), strength));
        super.tick();
        if (!(level() instanceof ServerLevel)) return;
        if (crater == null) crater = new SpiralExplosion(level(), (int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()), strength, this::column);
        for (int i = 0; i < BalefireEntity.COLUMNS_PER_TICK; i++) if (crater.advanceColumn()) { discard(); return; }
    }
    private void column(SpiralExplosion e, int x, int z) {
        BalefireEntity.CRATER.processColumn(e, x, z);
        if (falloutLayer == null || (x - e.ox) * (x - e.ox) + (z - e.oz) * (z - e.oz) > e.gridSize * e.gridSize) return;
        int y = level().getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
        if (y > level().getMinY()) level().setBlock(new BlockPos(x, y, z), falloutLayer.defaultBlockState(), 3);
    }
    public NukeExplosionMK5Entity falloutLayer(Block block) { falloutLayer = block; return this; }
}
