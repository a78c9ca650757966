// Stand-in for Minecraft (block state properties), written for this project; not that program's code.
package net.minecraft.world.level.block.state.properties;
import java.util.ArrayList;
import java.util.List;
public final class IntegerProperty extends Property<Integer> {
    private final List<Integer> values = new ArrayList<>();
    /**
     * Minecraft throws when min is below 0 or max is not above min; nothing is checked here.
     */
    private IntegerProperty(String name, int min, int max) { super(name, Integer.class); for (int i = min; i <= max; i++) values.add(i); }
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
    public List<Integer> getPossibleValues() { return values; }
}
