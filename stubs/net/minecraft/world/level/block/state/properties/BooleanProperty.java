// Stand-in for Minecraft (block state properties), written for this project; not that program's code.
package net.minecraft.world.level.block.state.properties;
import java.util.List;
public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name, Boolean.class); }
    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
    /**
     * Lists false first; Minecraft's lists true first.
     */
    public List<Boolean> getPossibleValues() { return List.of(false, true); }
}
