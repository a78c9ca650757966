/*
 * Gives the mod's primed explosive a tumbling spin for rendering through the SpinningCharge
 * interface. On the client, the constructor picks a random per-tick yaw and pitch step. Each tick
 * saves the old angles and then adds the steps. Renderers read the spin by interpolating between
 * the old and new angles with the partial tick.
 */
package com.ralvetix.mixin;

import com.hbm.entity.item.TntNtmEntity;
import com.ralvetix.entity.SpinningCharge;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TntNtmEntity.class)
public abstract class MixinEntityTntNtm extends PrimedTnt implements SpinningCharge {
    private MixinEntityTntNtm(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    @Unique
    private float ralvetix$momentumYaw;
    @Unique
    private float ralvetix$momentumPitch;

    @Unique
    private float ralvetix$yaw;
    @Unique
    private float ralvetix$yawO;

    @Unique
    private float ralvetix$pitch;
    @Unique
    private float ralvetix$pitchO;

    @Inject(method = "<init>(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;)V", at = @At("TAIL"))
    private void ralvetix$momentum(EntityType<?> type, Level level, CallbackInfo ci) {
        // The random draw is made only in client-side levels.
        if (!level.isClientSide) return; //no visuals on server
        // Gaussian steps with standard deviation 5 for pitch and 10 for yaw, fixed for the
        // entity's life.
        ralvetix$momentumPitch = (float) (level.getRandom().nextGaussian() * 5F);
        ralvetix$momentumYaw = (float) (level.getRandom().nextGaussian() * 10F);
    }

    @Override
    public void tick() {
        super.tick();
        // Old values are saved before stepping so the lerp spans exactly one tick.
        ralvetix$yawO = ralvetix$yaw;
        ralvetix$pitchO = ralvetix$pitch;
        ralvetix$yaw += ralvetix$momentumYaw;
        ralvetix$pitch += ralvetix$momentumPitch;
    }

    @Override
    public float ralvetix$spinYaw(float partialTick) {
        // For example, yawO 20, yaw 30 and partialTick 0.5 give 25.
        return Mth.lerp(partialTick, ralvetix$yawO, ralvetix$yaw);
    }
    @Override
    public float ralvetix$spinPitch(float partialTick) {
        return Mth.lerp(partialTick, ralvetix$pitchO, ralvetix$pitch);
    }
}
