// Stand-in for the HBM Nuclear Tech base mod (explosions), written for this project; not that program's code.
package com.hbm.explosion.vanillant.standard;
import com.hbm.explosion.vanillant.ComposableExplosion;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
public class BlockMutatorFire implements ComposableExplosion.BlockMutator {
    @Override public BlockState mutate(ComposableExplosion ex, BlockPos pos, BlockState state) {
        return ex.level.getRandom().nextInt(3) == 0 && !ex.level.getBlockState(pos.below()).isAir() ? Blocks.FIRE.defaultBlockState() : null;
    }
}
