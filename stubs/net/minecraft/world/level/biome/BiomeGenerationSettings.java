// Stand-in for Minecraft (biome generation settings), written for this project; not that program's code.
package net.minecraft.world.level.biome;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.carver.WorldCarver;
public record BiomeGenerationSettings(List<Holder<WorldCarver>> carvers) {
    public Iterable<Holder<WorldCarver>> getCarvers() { return carvers; }
}
