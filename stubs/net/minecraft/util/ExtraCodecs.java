// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
import com.mojang.serialization.Codec;
public final class ExtraCodecs {
    public static final Codec<Integer> POSITIVE_INT = Codec.intRange(1, Integer.MAX_VALUE);
    public static final Codec<Integer> NON_NEGATIVE_INT = Codec.intRange(0, Integer.MAX_VALUE);
}
