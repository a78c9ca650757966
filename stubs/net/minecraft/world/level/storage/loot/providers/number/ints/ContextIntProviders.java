// Stand-in for Minecraft (loot number providers), written for this project; not that program's code.
package net.minecraft.world.level.storage.loot.providers.number.ints;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Holder;
import net.minecraft.world.level.storage.loot.LootContext;
public final class ContextIntProviders {
    @SuppressWarnings("unchecked")
    public static final Codec<Holder<ContextIntProvider>> CODEC = Codec.of(v -> v, o -> (Holder<ContextIntProvider>) o);
    public static ContextIntProvider exactly(int value) { return new Constant(value); }
    public record Constant(int value) implements ContextIntProvider {
        public MapCodec<Constant> codec() { return Codec.INT.fieldOf("value").xmap(Constant::new, Constant::value); }
        public int getIntUnsafe(LootContext context) { return value; }
    }
}
