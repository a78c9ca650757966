/*
 * Limits removal of Quackos on the server while SpaceData.SERVER_SAFETY is true. Each killed or
 * discarded removal adds 2 to a counter and is cancelled. Once the counter exceeds 20 the removal
 * goes through. Each aiStep lowers the counter by 1, so only rapid repeated removals succeed.
 */
package com.ralvetix.mixin;

import com.hbm.entity.mob.DuckEntity;
import com.hbm.entity.mob.QuackosEntity;
import com.ralvetix.data.SpaceData;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(QuackosEntity.class)
public abstract class MixinEntityQuackos extends DuckEntity {
    private MixinEntityQuackos(EntityType<? extends DuckEntity> type, Level level) {
        super(type, level);
    }

    @Unique
    private int ralvetix$killCounter;

    @Inject(method = "remove", at = @At("HEAD"), cancellable = true)
    private void ralvetix$cullable(RemovalReason reason, CallbackInfo ci) {
    	if (!this.level().isClientSide() &&
            (reason == RemovalReason.KILLED || reason == RemovalReason.DISCARDED) &&
            SpaceData.SERVER_SAFETY.get()
        ) {
            ralvetix$killCounter += 2;
            // With no cooling in between, the eleventh attempt reaches 22 and is the first to
            // pass.
            if(ralvetix$killCounter > 20) {
                super.remove(reason);
            }
            // Cancelled even after super.remove ran, so the original remove is never called on
            // this path.
            ci.cancel();
        }
    }

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void ralvetix$cool(CallbackInfo ci) {
        // Cools by 1 per tick, so one removal attempt every two ticks adds 2 and loses 2, and the
        // counter never reaches 21.
        if(ralvetix$killCounter > 0) ralvetix$killCounter--;
    }

}
