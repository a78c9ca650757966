// Stand-in for Minecraft (block state properties), written for this project; not that program's code.
package net.minecraft.world.level.block.state.properties;
import java.util.List;
public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;
    private EnumProperty(String name, Class<T> clazz, List<T> values) { super(name, clazz); this.values = values; }
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz) { return new EnumProperty<>(name, clazz, List.of(clazz.getEnumConstants())); }
    /**
     * Accepts an empty list here, unlike Minecraft, which throws.
     */
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, List<T> values) { return new EnumProperty<>(name, clazz, values); }
    public List<T> getPossibleValues() { return values; }
}
