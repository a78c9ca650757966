// Stand-in for Minecraft (advancement predicates), written for this project; not that program's code.
package net.minecraft.advancements.predicates;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
/**
 * Dimension only; Minecraft's also checks position, biome, block and more.
 */
public record LocationPredicate(Optional<ResourceKey<Level>> dimension) {
    public static class Builder {
        private Optional<ResourceKey<Level>> dimension = Optional.empty();
        public static Builder inDimension(ResourceKey<Level> dimension) { Builder b = new Builder(); b.dimension = Optional.of(dimension); return b; }
        public LocationPredicate build() { return new LocationPredicate(dimension); }
    }
}
