// Stand-in for Minecraft (consume effect), written for this project; not that program's code.
package net.minecraft.world.item.consume_effects;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects, float probability) implements ConsumeEffect {
    public ApplyStatusEffectsConsumeEffect(MobEffectInstance effect, float probability) { this(List.of(effect), probability); }
    /** With its probability, the user gets a fresh copy of each effect. */
    public boolean apply(Level level, ItemStack stack, LivingEntity user) {
        if (user.getRandom().nextFloat() >= probability) return false;
        effects.forEach(e -> user.addEffect(new MobEffectInstance(e)));
        // Gives true once the roll passes, even if no effect took, where the game needs one to
        // take.
        return true;
    }
}
