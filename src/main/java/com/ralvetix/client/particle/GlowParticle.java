/*
 * A white flare particle whose size swells from nothing to a peak at mid-life and back to nothing.
 * Its peak size comes from FlareParticleOptions.scale() and its velocity from the spawn arguments.
 * It ignores block collision and is always drawn at full brightness. It implements only
 * QuadParticle, so it is drawn through the lit translucent quad group built in group() and keyed
 * by GROUP.
 */
package com.ralvetix.client.particle;

import com.hbm.client.render.ParticleRenderTypes;
import com.hbm.particle.QuadParticle;
import com.hbm.particle.QuadParticleGroup;
import com.ralvetix.particle.FlareParticleOptions;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleGroup;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public final class GlowParticle extends Particle implements QuadParticle {
    public static final ParticleRenderType GROUP = new ParticleRenderType("ralvetix:glow", "HSG");
    private static final Identifier FLARE = Identifier.fromNamespaceAndPath("ralvetix", "textures/particle/yelflare.png");
    /**
     * colorFromFloat takes alpha first, so this is white at 0.8 alpha.
     */
    private static final int COLOR = ARGB.colorFromFloat(0.8F, 1F, 1F, 1F);

    /**
     * peakScale holds the spawn scale, and scale is recomputed from it on every tick.
     */
    private final float peakScale;
    private float scale;

    private GlowParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float scale, RandomSource random) {
        super(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.peakScale = scale;
        this.scale = scale;
        this.age = 1;
        // Lifetime ranges from 50 to 99 ticks, and age starts at 1.
        this.lifetime = 50 + random.nextInt(50);
        this.hasPhysics = false;
    }
    
    public static ParticleGroup<?> group(ParticleEngine engine) {
        return new QuadParticleGroup(engine, ParticleRenderTypes.litTranslucent(FLARE));
    }

    // Scale grows and shrinks again over the lifetime, peaking halfway
    @Override
    public void tick() {
        super.tick();
        float t = (float) this.age / this.lifetime;
        // The expression reduces to 2 * |1 - t|, which runs from 2 down to 0, so the sine below
        // goes from sin(pi) to sin(pi/2) to sin(0). With lifetime 50: age 1 gives t = 0.02 and a
        // factor of about 0.06, age 25 gives the full peakScale, and age 50 gives 0.
        t = Math.abs(0.5F - (t - 0.5F)) * 2F;
        this.scale = this.peakScale * Mth.sin(t * (float) Math.PI / 2F);
    }

    public int argb(float pt) {
        return COLOR;
    }

    public float size(float pt) {
        // The drawn size is a tenth of the current scale, so a peak scale of 10 gives a quad 1.0
        // wide.
        return 0.1F * this.scale;
    }

    public int light(float pt) {
        // Packed block and sky light are both at maximum, so the flare looks just as bright in
        // darkness.
        return 0xF000F0;
    }

    public double interpX(float pt) {
        return this.xo + (this.x - this.xo) * pt;
    }

    public double interpY(float pt) {
        return this.yo + (this.y - this.yo) * pt;
    }

    public double interpZ(float pt) {
        return this.zo + (this.z - this.zo) * pt;
    }
    
    public ParticleRenderType getGroup() {
        return GROUP;
    }

    public static final class Provider implements ParticleProvider<FlareParticleOptions> {
        @Override
        public Particle createParticle(FlareParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            return new GlowParticle(level, x, y, z, xd, yd, zd, options.scale(), random);
        }
    }
}
