/*
 * A falling music-note particle that comes in two textured variants, picked by a boolean fixed at
 * creation. That boolean decides both the render group returned by getGroup and the model used by
 * visualize, so the two variants always stay apart. The constructor rolls a lifetime and a grey
 * shade, and tick adds sideways drift while the particle is airborne. The size, colour, light and
 * interpolated-position methods give the quad renderer what it needs. A Provider is built for one
 * variant and is what the particle engine calls to make instances.
 */
package com.ralvetix.client.particle;

import com.hbm.client.particle.InstanceParticle;
import com.hbm.client.particle.QuadParticleVisual;
import com.hbm.client.particle.VisualParticle;
import com.hbm.client.render.ParticleRenderTypes;
import com.hbm.particle.QuadParticle;
import com.hbm.particle.QuadParticleGroup;

import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.EffectVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.instance.SimpleInstanceType;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleGroup;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

/**
 * Music note particle with two textures.
 */
public final class DuoDecParticle extends Particle implements QuadParticle, VisualParticle {
    /**
     * Each texture variant has its own render group key so that quads of the two textures are
     * never mixed in one group.
     */
    public static final ParticleRenderType TUNE_GROUP = new ParticleRenderType("ralvetix:duoewe", "HSE");
    public static final ParticleRenderType JESUS_GROUP = new ParticleRenderType("ralvetix:duodec", "HSDC");
    private static final Identifier TUNE = Identifier.fromNamespaceAndPath("ralvetix", "textures/particle/particlenote2.png");
    private static final Identifier JESUS = Identifier.fromNamespaceAndPath("ralvetix", "textures/particle/particlenote1.png");
    
    /**
     * Each model is built once per texture and shared by every instance; visualize picks one with
     * the same boolean that getGroup uses.
     */
    private static final Model TUNE_MODEL = QuadParticleVisual.texturedLitModel(TUNE);
    private static final Model JESUS_MODEL = QuadParticleVisual.texturedLitModel(JESUS);
    /**
     * Reuses the layout, seed and cull shader of InstanceParticle.TYPE and swaps in only this
     * mod's own vertex shader.
     */
    private static final InstanceType<InstanceParticle> TYPE = SimpleInstanceType.builder(InstanceParticle::new)
            .layout(InstanceParticle.TYPE.layout())
            .seed(InstanceParticle.TYPE.seed())
            .vertexShader(Identifier.fromNamespaceAndPath("ralvetix", "instance/duodec.vert"))
            .cullShader(InstanceParticle.TYPE.cullShader())
            .build();
    
    private final boolean tune;
    private final float shade;

    private @Nullable VisualizationManager visualManager;
    
    private DuoDecParticle(ClientLevel level, double x, double y, double z, boolean tune, RandomSource random) {
        super(level, x, y, z);
        this.tune = tune;
        // nextFloat is in [0, 1), so shade lies in (0.8, 1.0]; for example a roll of 0.5 gives
        // 0.9.
        this.shade = 1F - random.nextFloat() * 0.2F;
        // Lifetime ranges from 50 to 99 ticks.
        this.lifetime = 50 + random.nextInt(50);
        // Gravity pulls the note down, and tick clamps how fast it may fall.
        this.gravity = 0.2F;
    }

    /**
     * Builds the lit translucent quad group for the TUNE texture; jesusGroup does the same for the
     * JESUS texture.
     */
    public static ParticleGroup<?> tuneGroup(ParticleEngine engine) {
        return new QuadParticleGroup(engine, ParticleRenderTypes.litTranslucent(TUNE));
    }
    public static ParticleGroup<?> jesusGroup(ParticleEngine engine) {
        return new QuadParticleGroup(engine, ParticleRenderTypes.litTranslucent(JESUS));
    }
    
    // Sways sideways while airborne and falls no faster than 0.025 per tick
    @Override
    public void tick() {
        super.tick();
        if (!this.onGround) {
            // Gaussian nudges with a standard deviation of 0.002 add up tick after tick, so the
            // sideways drift is a random walk. It stops once the note lands.
            this.xd += random.nextGaussian() * 0.002;
            this.zd += random.nextGaussian() * 0.002;
            if (this.yd < -0.025) {
                this.yd = -0.025;
            }
        }
    }
    
    public float size(float partialTick) {
        return 0.3F;
    }

    public int argb(float partialTick) {
        // The same byte goes into red, green and blue with alpha fixed at 0xFF, so the result is
        // always an opaque grey. For example, shade 0.9 gives 229, which is 0xFFE5E5E5.
        int color = (int) (this.shade * 255);
        return 0xFF<<24 | color<<16 | color<<8 | color;
    }

    public int light(float partialTick) {
        return this.getLightCoords(partialTick);
    }

    /**
     * Linear blend between the last tick's position and the current one: partialTick 0 gives xo
     * and 1 gives x. interpY and interpZ work the same way.
     */
    public double interpX(float partialTick) {
        return this.xo + (this.x - this.xo) * partialTick;
    }

    public double interpY(float partialTick) {
        return this.yo + (this.y - this.yo) * partialTick;
    }

    public double interpZ(float partialTick) {
        return this.zo + (this.z - this.zo) * partialTick;
    }

    public ParticleRenderType getGroup() {
        return this.tune ? TUNE_GROUP : JESUS_GROUP;
    }
    
    @Override
    public ClientLevel level() {
        return this.level;
    }
    
    public @Nullable VisualizationManager visualManager() {
        return this.visualManager;
    }

    /**
     * Only stores the manager handed in; no code here reads it except the getter.
     */
    public void visualManager(@Nullable VisualizationManager manager) {
        this.visualManager = manager;
    }

    public EffectVisual<?> visualize(VisualizationContext context, float partialTick) {
        return new QuadParticleVisual(context, this, this.tune ? TUNE_MODEL : JESUS_MODEL, TYPE, partialTick);
    }
    
    /**
     * Fixed to one texture variant for its whole life, so each variant needs its own Provider
     * instance.
     */
    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final boolean tune;
        
        public Provider(boolean tune) {
            this.tune = tune;
        }

        @Override
        public @Nullable Particle createParticle(SimpleParticleType options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            // The spawn velocity arguments are not passed on, so the note starts with whatever
            // motion the base Particle constructor gives it.
            return new DuoDecParticle(level, x, y, z, this.tune, random);
        }
    }
}
