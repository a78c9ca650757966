/*
 * On every client tick, sets the miseryFactor of a plushie block entity standing directly above
 * the burner press from the press's renderPress value. It also redirects the sound played in
 * syncPress to PressCrushSpace.play, using the block that contains the sound's coordinates.
 */
package com.ralvetix.mixin;

import com.hbm.blockentity.PlushieBlockEntity;
import com.hbm.blockentity.processing.BurnerPressBlockEntity;
import com.ralvetix.blocks.machine.PressCrushSpace;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Squashes a plushie placed on top of the press according to the stamp's
 * position, and routes the press sound through {@link PressCrushSpace}.
 */
@Mixin(BurnerPressBlockEntity.class)
public abstract class MixinBlockEntityMachinePress {

    /**
     * Injected at TAIL, so it runs after the rest of tickClient.
     */
    @Inject(method = "tickClient", at = @At("TAIL"))
    private void ralvetix$plushieMisery(CallbackInfo ci) {
        BurnerPressBlockEntity tile = (BurnerPressBlockEntity) (Object) this;

        // Only a PlushieBlockEntity in the block straight above counts; otherwise nothing changes.
        if (tile.getLevel().getBlockEntity(tile.getBlockPos().above()) instanceof PlushieBlockEntity plushie) {
            // Scales renderPress from 100–200 onto 0–1 and clamps it: 130 gives 0.3, 80 gives 0,
            // and 250 gives 1.
            plushie.miseryFactor = Mth.clamp((tile.renderPress - 100F) / 100F, 0F, 1F);
        }
    }

    @Redirect(
        method = "syncPress",
        at = @At(value = "INVOKE", target = "Lcom/hbm/sound/WorldSounds;machine(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/Entity;DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FF)V")
    )
    private void ralvetix$pressCrush(Level level, @Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // BlockPos.containing floors the coordinates, so (7.9, 70.5, -0.2) becomes (7, 70, -1).
        // The excluded entity, sound, source, volume and pitch are forwarded as given.
        PressCrushSpace.play(level, except, BlockPos.containing(x, y, z), sound, source, volume, pitch);
    }
}
