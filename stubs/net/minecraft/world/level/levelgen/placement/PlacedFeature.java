// Stand-in for Minecraft (placed features), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.placement;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.feature.Feature;
public record PlacedFeature(Holder<Feature<?>> feature, List<PlacementModifier> placement) {
}
