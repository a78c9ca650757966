// Stand-in for Minecraft (structure placement state), written for this project; not that program's code.
package net.minecraft.world.level.chunk;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
public record ChunkGeneratorStructureState(RandomState randomState, BiomeSource biomeSource, long levelSeed, List<Holder<StructureSet>> possibleStructureSets) {
}
