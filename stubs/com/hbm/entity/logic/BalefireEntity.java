// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.logic;
import com.hbm.entity.SimpleEntity;
import com.hbm.explosion.spiral.ExplosionColumnProcessor;
import com.hbm.explosion.spiral.SpiralExplosion;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
public class BalefireEntity extends SimpleEntity {
    public static final int COLUMNS_PER_TICK = 64;
    /** The balefire's own crater: every block within the blast's sphere goes. */
    static final ExplosionColumnProcessor CRATER = (e, x, z) -> {
        for (int y = e.oy - e.gridSize; y <= e.oy + e.gridSize; y++)
            if ((x - e.ox) * (x - e.ox) + (y - e.oy) * (y - e.oy) + (z - e.oz) * (z - e.oz) <= e.gridSize * e.gridSize) e.level.setBlock(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState(), 3);
    };
    public int destructionRange;
    private SpiralExplosion explosion;
    public BalefireEntity(EntityType<? extends BalefireEntity> type, Level level) { super(type, level); }
    public void flash() {}
    @Override public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel)) return;
        if (explosion == null) explosion = new SpiralExplosion(level(), (int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()), destructionRange, CRATER);
        flash();
        boolean finished = false;
        for (int i = 0; i < COLUMNS_PER_TICK && !finished; i++) finished = explosion.advanceColumn();
        if (finished) discard();
    }
}
