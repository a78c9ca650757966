// Stand-in for the HBM Nuclear Tech base mod (entities), written for this project; not that program's code.
package com.hbm.entity.item;
import net.minecraft.core.BlockPos;
import com.hbm.entity.ModEntities;
import com.hbm.entity.SimpleEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
/**
 * No tick logic in this stub: it never falls or lands, unlike the base mod's.
 */
public class FallingBlockNTEntity extends SimpleEntity {
    public static final EntityType<FallingBlockNTEntity> TYPE = ModEntities.FALLING_BLOCK.get();
    public BlockState state;
    public boolean dropItem = true;
    public FallingBlockNTEntity(EntityType<? extends FallingBlockNTEntity> type, Level level) { super(type, level); }
    public static FallingBlockNTEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockNTEntity e = new FallingBlockNTEntity(TYPE, level);
        e.state = state;
        e.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.setBlock(pos, state.getFluidState().createLegacyBlock(), 3);
        level.addFreshEntity(e);
        return e;
    }
}
