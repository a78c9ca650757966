/*
 * Explosive charge that, when triggered on the server, removes itself and spawns a missile-radius
 * MK5 nuclear explosion laying salted fallout, plus a torex effect at the same point.
 */
package com.ralvetix.blocks.bomb;

import com.hbm.blocks.bomb.ExplosiveChargeBlock;
import com.hbm.blocks.bomb.TntRule;
import com.hbm.data.ExplosionData;
import com.hbm.entity.effect.NukeTorexEntity;
import com.hbm.entity.logic.NukeExplosionMK5Entity;
import com.hbm.interfaces.TriggerResult;
import com.ralvetix.blocks.MaterialBlocksSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.jspecify.annotations.Nullable;

public class DetSaltBlock extends ExplosiveChargeBlock {

    public DetSaltBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public TriggerResult trigger(Level level, BlockPos pos, @Nullable Entity detonator) {
        // On the client it reports DETONATED but does nothing; only the server removes the block
        // and spawns entities.
        if (level.isClientSide()) return TriggerResult.DETONATED;
        // When the level's TNT rule forbids explosions, the block stays in place and TNT_DISABLED
        // is returned.
        if (!TntRule.explodes(level)) return TriggerResult.TNT_DISABLED;

        // The charge is removed before the blast entity is added, so the explosion starts with the
        // block already gone.
        level.removeBlock(pos, false);

        // Adding 0.5 to each coordinate centres the blast on the block, e.g. pos (10, 64, -3)
        // gives (10.5, 64.5, -2.5).
        double x = pos.getX() + 0.5;
        double y = pos.getY() + 0.5;
        double z = pos.getZ() + 0.5;
        // Missile-radius blast that leaves salted fallout.
        level.addFreshEntity(NukeExplosionMK5Entity.statFac(level, ExplosionData.MISSILE_RADIUS.get(), x, y, z)
                .falloutLayer(MaterialBlocksSpace.SALTED_FALLOUT.get()));
        // Called for its effect alone; its result is not added to the level here, unlike the
        // explosion entity above.
        NukeTorexEntity.statFac(level, x, y, z, ExplosionData.MISSILE_RADIUS.get());

        return TriggerResult.DETONATED;
    }
}
