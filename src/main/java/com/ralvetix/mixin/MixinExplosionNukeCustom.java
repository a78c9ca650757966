/*
 * Two object creations inside ExplosionNukeCustom.explodeCustom are replaced so that the explosion
 * spawns antimatter variants instead of balefire ones. One wrap replaces the construction of the
 * blast-logic entity, and the other replaces the mushroom-cloud factory call. Neither wrap invokes
 * the original operation, so within that method the base objects are not created at these two
 * sites.
 */
package com.ralvetix.mixin;

import com.hbm.entity.effect.NukeTorexEntity;
import com.hbm.entity.logic.BalefireEntity;
import com.hbm.explosion.ExplosionNukeCustom;
import com.ralvetix.entity.BombEntitiesSpace;
import com.ralvetix.entity.effect.TorexAntimatter;
import com.ralvetix.entity.logic.AntimatterBlastEntity;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ExplosionNukeCustom.class)
public abstract class MixinExplosionNukeCustom {
    /**
     * The entity type passed in is discarded and the registered antimatter blast type is used
     * instead. The returned object still satisfies the BalefireEntity type that the calling code
     * expects.
     */
    @WrapOperation(method = "explodeCustom", at = @At(value = "NEW", target = "com/hbm/entity/logic/BalefireEntity"))
    private static BalefireEntity ralvetix$antimatterBlast(EntityType<? extends BalefireEntity> type, Level level, Operation<BalefireEntity> original) {
        return new AntimatterBlastEntity(BombEntitiesSpace.ANTIMATTER_BLAST.get(), level);
    }

    /**
     * Level, position and scale pass through unchanged to the antimatter cloud factory, and the
     * statFacBale call is skipped.
     */
    @WrapOperation(method = "explodeCustom", at = @At(value = "INVOKE", target = "Lcom/hbm/entity/effect/NukeTorexEntity;statFacBale(Lnet/minecraft/world/level/Level;DDDF)Lcom/hbm/entity/effect/NukeTorexEntity;"))
    private static NukeTorexEntity ralvetix$antimatterTorex(Level level, double x, double y, double z, float scale, Operation<NukeTorexEntity> original) {
        return TorexAntimatter.startFacAnti(level, x, y, z, scale);
    }
}
