package com.ralvetix.mixin;

import com.hbm.entity.logic.BalefireEntity;
import com.hbm.explosion.spiral.ExplosionColumnProcessor;
import com.hbm.explosion.spiral.SpiralExplosion;
import com.ralvetix.entity.logic.AntimatterBlastEntity;
import com.ralvetix.explosion.ExplosionAntimatter;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.level.Level;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Antimatter blasts reuse the balefire explosion with their own crater processor and step effects.
@Mixin(BalefireEntity.class)
public abstract class MixinEntityBalefire {
    // Replaces the processor only when the entity is an antimatter blast; a plain
    // BalefireEntity keeps its own processor.
    @WrapOperation(
        method = {"tick", "readAdditionalSaveData"},
        at = @At(value = "NEW", target = "com/hbm/explosion/spiral/SpiralExplosion")
    )
    private SpiralExplosion ralvetix$antimatterCrater(Level level, int ox, int oy, int oz, int gridSize, ExplosionColumnProcessor processor, Operation<SpiralExplosion> original) {
        // Both tick and readAdditionalSaveData are wrapped, so a blast reloaded from a save also
        // gets the antimatter processor.
        return original.call(level, ox, oy, oz, gridSize, (Object) this instanceof AntimatterBlastEntity ? ExplosionAntimatter.INSTANCE : processor);
    }

    // Runs at the first IFNE after advanceColumn(), with the step's finished flag.
    @Inject(
        method = "tick",
        at = @At(value = "JUMP", opcode = Opcodes.IFNE, ordinal = 0),
        slice = @Slice(from = @At(value = "INVOKE", target = "Lcom/hbm/explosion/spiral/SpiralExplosion;advanceColumn()Z"))
    )
    private void ralvetix$stepEffects(@SuppressWarnings("unused") CallbackInfo ci, @Local(ordinal = 0) boolean finished) {
        // The flash is limited to antimatter blasts.
        if ((Object) this instanceof AntimatterBlastEntity) ((AntimatterBlastEntity) (Object) this).flash();
        // stepEffects runs for every BalefireEntity, not only antimatter blasts. The finished flag
        // is the first boolean local, read after advanceColumn has run.
        AntimatterBlastEntity.stepEffects((BalefireEntity) (Object) this, finished);
    }
}
