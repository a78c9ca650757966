// Stand-in for Minecraft (utilities), written for this project; not that program's code.
package net.minecraft.util;
import com.mojang.serialization.Codec;
import java.util.Arrays;
import java.util.function.Supplier;
public interface StringRepresentable {
    String getSerializedName();
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        // An unknown name decodes to null here, while Minecraft's enum codec gives an error
        // result.
        return Codec.STRING.xmap(name -> Arrays.stream(values.get()).filter(e -> e.getSerializedName().equals(name)).findFirst().orElse(null), E::getSerializedName);
    }
}
