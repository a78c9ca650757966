/*
 * Replaces the creeper detonation with a meat-giblet burst and a composed explosion. The explosion
 * turns its outer shell of blocks into the tumor block. Being powered raises the strength from 4
 * to 7 and doubles the selector count argument from 8 to 16.
 */
package com.ralvetix.entity.mob;

import com.hbm.entity.mob.CreeperBaseEntity;
import com.hbm.explosion.vanillant.BlastEffect;
import com.hbm.explosion.vanillant.ComposableExplosion;
import com.hbm.explosion.vanillant.standard.CellDestruction;
import com.hbm.explosion.vanillant.standard.ExplosionEffectStandard;
import com.hbm.explosion.vanillant.standard.LimitedRayBlockSelector;
import com.hbm.explosion.vanillant.standard.ShellBlockTransform;
import com.hbm.explosion.vanillant.standard.SinglePointExplosionEntityProcessor;
import com.hbm.particle.EffectKinds;
import com.hbm.particle.helper.ParticleCreators;
import com.ralvetix.blocks.TerrainBlocksSpace;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CreeperFleshEntity extends CreeperBaseEntity {
    public CreeperFleshEntity(EntityType<? extends CreeperFleshEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void detonate(ServerLevel level) {
        ParticleCreators.giblets(level, this, EffectKinds.GibletType.MEAT, 2);
        ComposableExplosion vnt = new ComposableExplosion(level, this.getX(), this.getY(), this.getZ(), this.isPowered() ? 7.0F : 4.0F, this);
        vnt.blockSelector(new LimitedRayBlockSelector(30.0D, this.isPowered() ? 16 : 8));

        // Cells inside the blast decay, while the blocks on the shell are swapped for the tumor
        // block's default state, looked up lazily through the supplier when the transform runs.
        vnt.blockProcessor(CellDestruction.decay().transform(new ShellBlockTransform(() -> TerrainBlocksSpace.TUMOR.get().defaultBlockState())));
        vnt.entityProcessor(new SinglePointExplosionEntityProcessor().range(0.25F));
        vnt.effects(new BlastEffect[]{new ExplosionEffectStandard()});

        // The selector, processors and effects must all be set before explode runs, since it
        // applies whatever has been configured at that moment.
        vnt.explode();
    }
}
