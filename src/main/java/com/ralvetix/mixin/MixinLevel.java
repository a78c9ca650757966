/*
 * Gives every Level extra per-level storage: a cached eclipse time and amount for the celestial
 * provider, and a chunk atmosphere record that may be absent. It also overrides the brightness
 * check on Duna while a dust storm is strong. The eclipse setter writes time and amount together,
 * so readers should see a matching pair.
 */
package com.ralvetix.mixin;

import com.ralvetix.dim.SpaceDimensions;
import com.ralvetix.dim.WorldProviderCelestial;
import com.ralvetix.dim.duna.DunaDustStorm;
import com.ralvetix.handler.atmosphere.ChunkAtmosphereHandler;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Level.class)
public abstract class MixinLevel implements WorldProviderCelestial.EclipseCache, ChunkAtmosphereHandler.Carrier {

    /**
     * Starts at Long.MIN_VALUE, so no ordinary game time matches it before the first
     * ralvetix$eclipse call.
     */
    @Unique private long ralvetix$eclipseTime = Long.MIN_VALUE;
    @Unique private double ralvetix$eclipseAmount;
    /**
     * Null until ralvetix$setAtmosphere is called for this level.
     */
    @Unique private ChunkAtmosphereHandler.@Nullable LevelAtmosphere ralvetix$atmosphere;

    @Override
    public long ralvetix$eclipseTime() {
        return ralvetix$eclipseTime;
    }

    @Override
    public double ralvetix$eclipseAmount() {
        return ralvetix$eclipseAmount;
    }

    @Override
    public void ralvetix$eclipse(long time, double eclipse) {
        this.ralvetix$eclipseTime = time;
        this.ralvetix$eclipseAmount = eclipse;
    }

    @Override
    public ChunkAtmosphereHandler.@Nullable LevelAtmosphere ralvetix$atmosphere() {
        return ralvetix$atmosphere;
    }

    @Override
    public void ralvetix$setAtmosphere(ChunkAtmosphereHandler.LevelAtmosphere atmosphere) {
        ralvetix$atmosphere = atmosphere;
    }

    @ModifyReturnValue(method = "isBrightOutside", at = @At("RETURN"))
    private boolean ralvetix$stormNight(boolean bl) {
        Level level = (Level) (Object) this;

        // Only a true result in the Duna dimension is changed. Darkness elsewhere, or an already
        // dark result, passes through.
        if (bl && level.dimension() == SpaceDimensions.DUNA) {
            // The server reads the storm saved for that level, while the client uses the synced
            // static intensity.
            float intensity = level instanceof ServerLevel s ? DunaDustStorm.get(s).intensity
                    : DunaDustStorm.clientIntensity;

             // Intensity 0.2 or above reports the level as not bright. Example: 0.3 gives false,
             // 0.1 keeps true.
             return !(intensity >= 0.2F);
        }

        return bl;
    }
}
