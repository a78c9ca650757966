/*
 * A brown, half-transparent dust particle with a fixed size of 4 that keeps the velocity it was
 * spawned with and passes through blocks. It has one render group key, DUST_GROUP. Its lit
 * translucent quad group uses the shared base particle texture, and visualize hands off to the
 * shared particleBase visual rather than building a model of its own. The interpolated-position
 * methods blend the previous and current tick positions for smooth drawing between ticks.
 */
package com.ralvetix.client.particle;

import com.hbm.client.particle.QuadParticleVisual;
import com.hbm.client.particle.VisualParticle;
import com.hbm.client.render.ParticleRenderTypes;
import com.hbm.main.ResourceManager;
import com.hbm.particle.QuadParticle;
import com.hbm.particle.QuadParticleGroup;

import dev.engine_room.flywheel.api.visual.EffectVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleGroup;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.ARGB;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

public final class DustParticle extends Particle implements QuadParticle, VisualParticle {
    public static final ParticleRenderType DUST_GROUP = new ParticleRenderType("ralvetix:dust", "HSD");
    private static final float SCALE = 4F;
    /**
     * colorFromFloat takes alpha first, so this is alpha 0.5, red 0.4, green 0.2 and blue 0.1, a
     * half-transparent brown.
     */
    private static final int COLOR = ARGB.colorFromFloat(0.5F, 0.4F, 0.2F, 0.1F);

    private @Nullable VisualizationManager visualManager;

    private DustParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
        super(level, x, y, z);
        // The velocity given at spawn is kept as is, so the caller controls how the dust drifts.
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        // Starting the age at 1 rather than 0 makes the particle live one tick less than its
        // rolled lifetime of 50 to 99 ticks.
        this.age = 1;
        this.lifetime = 50 + random.nextInt(50);
        // With physics off the dust skips block collision and moves straight through terrain.
        this.hasPhysics = false;
    }
    
    public static ParticleGroup<?> group(ParticleEngine engine) {
        return new QuadParticleGroup(engine, ParticleRenderTypes.litTranslucent(ResourceManager.particle_base_tex));
    }

    public int argb(float pt) {
        return COLOR;
    }

    public float size(float pt) {
        return SCALE;
    }

    public int light(float pt) {
        return getLightCoords(pt);
    }

    /**
     * Blends between the previous and current tick positions by the partial tick; the Y and Z
     * versions do the same.
     */
    public double interpX(float pt) {
        return this.xo + (this.x - this.xo) * pt;
    }

    public double interpY(float pt) {
        return this.yo + (this.y - this.yo) * pt;
    }

    public double interpZ(float pt) {
        return this.zo + (this.z - this.zo) * pt;
    }

    @Override
    public ClientLevel level() {
        return this.level;
    }
    
    public @Nullable VisualizationManager visualManager() {
        return this.visualManager;
    }

    public void visualManager(@Nullable VisualizationManager manager) {
        this.visualManager = manager;
    }

    /**
     * Uses the shared base-texture visual, which matches the texture of the group built in
     * group().
     */
    public EffectVisual<?> visualize(VisualizationContext context, float partialTick) {
        return QuadParticleVisual.particleBase(context, this, partialTick);
    }

    public ParticleRenderType getGroup() {
        return DUST_GROUP;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        @Override
        public @Nullable Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            return new DustParticle(level, x, y, z, xd, yd, zd, random);
        }
    }
}
