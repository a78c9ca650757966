// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util.valueproviders;
import com.mojang.serialization.Codec;
public final class FloatProviders {
    public static final Codec<FloatProvider> CODEC = Codec.of(p -> p instanceof ConstantFloat c ? c.value() : p, o -> o instanceof Number n ? ConstantFloat.of(n.floatValue()) : (FloatProvider) o);
    /**
     * min and max are ignored here, while Minecraft's codec rejects values outside them.
     */
    public static Codec<FloatProvider> codec(float min, float max) { return CODEC; }
}
