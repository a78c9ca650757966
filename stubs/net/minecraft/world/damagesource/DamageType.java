// Stand-in for Minecraft (damage types), written for this project; not that program's code.
package net.minecraft.world.damagesource;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
public record DamageType(String msgId) {
    @SuppressWarnings("unchecked")
    public static final Codec<Holder<DamageType>> CODEC = Codec.of(h -> h, o -> (Holder<DamageType>) o);
}
