/*
 * Right after each incrementRad call in the research reactor's server tick, emits neutrons at the
 * reactor's position through NeutronExposureSpace.radiate, scaled from the reactor's heat; order
 * 10000 places this injector after lower-ordered injectors at the same point.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.machine.reactor.ResearchReactorBlockEntity;
import com.ralvetix.hazard.NeutronExposureSpace;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResearchReactorBlockEntity.class)
public abstract class MixinResearchColumn {
    @Inject(
            method = "tickServer",
            at = @At(value = "INVOKE",
                     target = "Lcom/hbm/handler/radiation/RadiationSystemNT;incrementRad(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;D)V",
                     shift = At.Shift.AFTER),
            order = 10000
    )
    private void ralvetix$researchNeutrons(CallbackInfo info) {
        ResearchReactorBlockEntity reactor = (ResearchReactorBlockEntity) (Object) this;
        // Strength is heat / 50000 * 50, so heat 25000 gives 25 and heat 0 gives 0.
        NeutronExposureSpace.radiate((ServerLevel) reactor.getLevel(), reactor.getBlockPos(),
                reactor.heat / 50000.0F * 50.0F);
    }
}
