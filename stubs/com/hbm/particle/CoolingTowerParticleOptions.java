// Stand-in for the HBM Nuclear Tech base mod (particles), written for this project; not that program's code.
package com.hbm.particle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
public record CoolingTowerParticleOptions(float lift, float baseScale, float maxScale, int life, int color) implements ParticleOptions {
    public static ParticleType<CoolingTowerParticleOptions> TYPE;
    @Override public ParticleType<CoolingTowerParticleOptions> getType() { return TYPE; }
    public static final class Builder {
        private float lift, baseScale = 1F, maxScale = 1F;
        private int life = 100, color = 0xFFFFFF;
        public Builder setLift(float lift) { this.lift = lift; return this; }
        public Builder setBaseScale(float baseScale) { this.baseScale = baseScale; return this; }
        public Builder setMaxScale(float maxScale) { this.maxScale = maxScale; return this; }
        public Builder setLife(int life) { this.life = life; return this; }
        public Builder setColor(int color) { this.color = color; return this; }
        public CoolingTowerParticleOptions build() { return new CoolingTowerParticleOptions(lift, baseScale, maxScale, life, color); }
    }
}
