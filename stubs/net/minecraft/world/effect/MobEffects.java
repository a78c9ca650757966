// Stand-in for Minecraft (status effect holders), written for this project; not that program's code.
package net.minecraft.world.effect;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
public final class MobEffects {
    /**
     * These are plain MobEffects that never tick here, whereas in Minecraft regeneration heals and
     * hunger adds exhaustion at intervals.
     */
    public static final Holder<MobEffect> HUNGER = of("hunger", MobEffectCategory.HARMFUL, 0x587653), INVISIBILITY = of("invisibility", MobEffectCategory.BENEFICIAL, 0xF6F6F6),
        REGENERATION = of("regeneration", MobEffectCategory.BENEFICIAL, 0xCD5CAB), RESISTANCE = of("resistance", MobEffectCategory.BENEFICIAL, 0x9146F0);
    private static Holder<MobEffect> of(String name, MobEffectCategory category, int color) { return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(Registry.register(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), new MobEffect(category, color))); }
}
