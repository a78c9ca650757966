// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
import com.mojang.serialization.Codec;
public enum Unit {
    INSTANCE;
    public static final Codec<Unit> CODEC = Codec.of(u -> u.name(), o -> INSTANCE);
}
