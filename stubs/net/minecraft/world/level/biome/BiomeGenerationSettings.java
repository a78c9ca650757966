// Stand-in for Minecraft (biome generation settings), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
public record BiomeGenerationSettings(List<Holder<WorldCarver>> carvers, List<List<Holder<PlacedFeature>>> features) {
    public Iterable<Holder<WorldCarver>> getCarvers() { return carvers; }
}
