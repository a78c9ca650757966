// Stand-in for Minecraft (block item state component), written for this project; not that program's code.
package net.minecraft.world.item.component;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;
import org.jspecify.annotations.Nullable;
/**
 * Keeps the values themselves, while the game's record keeps each value's name as a string.
 */
public record BlockItemStateProperties(Map<String, Comparable<?>> properties) {
    public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());
    public <T extends Comparable<T>> BlockItemStateProperties with(Property<T> property, T value) { Map<String, Comparable<?>> m = new HashMap<>(properties); m.put(property.getName(), value); return new BlockItemStateProperties(m); }
    public <T extends Comparable<T>> @Nullable T get(Property<T> property) { return property.getValueClass().cast(properties.get(property.getName())); }
}
