// Stand-in for Minecraft (structure manager), written for this project; not that program's code.
package net.minecraft.world.level;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.jspecify.annotations.Nullable;
public class StructureManager {
    private final Map<ChunkPos, Map<Structure, StructureStart>> starts = new HashMap<>();
    public @Nullable StructureStart getStartForStructure(Structure structure, ChunkAccess chunk) { return starts.getOrDefault(chunk.getPos(), Map.of()).get(structure); }
    public void setStartForStructure(Structure structure, StructureStart start, ChunkAccess chunk) { starts.computeIfAbsent(chunk.getPos(), p -> new LinkedHashMap<>()).put(structure, start); }
    /** The starts of the chunks up to 8 away whose pieces' box reaches this chunk, of the structures that match. */
    public List<StructureStart> startsForStructure(ChunkPos pos, Predicate<Structure> predicate) {
        List<StructureStart> out = new ArrayList<>();
        for (int dx = -8; dx <= 8; dx++) for (int dz = -8; dz <= 8; dz++)
            for (StructureStart start : starts.getOrDefault(new ChunkPos(pos.x() + dx, pos.z() + dz), Map.of()).values())
                if (predicate.test(start.getStructure()) && start.getBoundingBox().intersects(pos.getMinBlockX(), pos.getMinBlockZ(), pos.getMaxBlockX(), pos.getMaxBlockZ())) out.add(start);
        return out;
    }
}
