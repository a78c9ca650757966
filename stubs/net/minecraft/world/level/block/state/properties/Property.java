// Stand-in for Minecraft (block state properties), written for this project; not that program's code.
package net.minecraft.world.level.block.state.properties;
import java.util.List;
/**
 * Has no equals, so properties compare by identity. Minecraft's compare by name and value class.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;
    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }
    public String getName() { return name; }
    public Class<T> getValueClass() { return clazz; }
    public abstract List<T> getPossibleValues();
    public String toString() { return name; }
}
