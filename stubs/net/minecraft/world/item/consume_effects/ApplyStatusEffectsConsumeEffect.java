// Stand-in for Minecraft (consume effect), written for this project; not that program's code.
package net.minecraft.world.item.consume_effects;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects, float probability) implements ConsumeEffect {
    public ApplyStatusEffectsConsumeEffect(MobEffectInstance effect, float probability) { this(List.of(effect), probability); }
}
