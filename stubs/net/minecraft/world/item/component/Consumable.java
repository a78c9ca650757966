// Stand-in for Minecraft (consumable component), written for this project; not that program's code.
package net.minecraft.world.item.component;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
/**
 * Lacks the game's use animation and sound, and the builder keeps the time at 1.6 seconds.
 */
public record Consumable(float consumeSeconds, boolean hasConsumeParticles, List<ConsumeEffect> onConsumeEffects) {
    public static Builder builder() { return new Builder(); }
    public static class Builder {
        private float consumeSeconds = 1.6F;
        private boolean particles = true;
        private final List<ConsumeEffect> effects = new ArrayList<>();
        public Builder hasConsumeParticles(boolean particles) { this.particles = particles; return this; }
        public Builder onConsume(ConsumeEffect effect) { effects.add(effect); return this; }
        public Consumable build() { return new Consumable(consumeSeconds, particles, List.copyOf(effects)); }
    }
}
