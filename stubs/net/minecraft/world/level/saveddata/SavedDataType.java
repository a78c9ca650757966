// Stand-in for Minecraft (saved data types), written for this project; not that program's code.
package net.minecraft.world.level.saveddata;
import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;
public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec, @Nullable Object dataFixType) {
}
