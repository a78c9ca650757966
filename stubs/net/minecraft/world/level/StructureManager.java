// Stand-in for Minecraft (structure manager), written for this project; not that program's code.
package net.minecraft.world.level;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.jspecify.annotations.Nullable;
public class StructureManager {
    private final Map<ChunkPos, Map<Structure, StructureStart>> starts = new HashMap<>();
    public @Nullable StructureStart getStartForStructure(Structure structure, ChunkAccess chunk) { return starts.getOrDefault(chunk.getPos(), Map.of()).get(structure); }
    public void setStartForStructure(Structure structure, StructureStart start, ChunkAccess chunk) { starts.computeIfAbsent(chunk.getPos(), p -> new HashMap<>()).put(structure, start); }
}
