// Stand-in for Minecraft (structure placement), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.placement;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
public abstract class StructurePlacement {
    private final Vec3i locateOffset;
    private final AbstractSpreadingStructurePlacement.FrequencyReductionMethod frequencyReductionMethod;
    private final float frequency;
    private final int salt;
    protected StructurePlacement(Vec3i locateOffset, AbstractSpreadingStructurePlacement.FrequencyReductionMethod method, float frequency, int salt) { this.locateOffset = locateOffset; this.frequencyReductionMethod = method; this.frequency = frequency; this.salt = salt; }
    public float frequency() { return frequency; }
    public int salt() { return salt; }
    public boolean isStructureChunk(ChunkGeneratorStructureState state, int x, int z) { return isPlacementChunk(state, x, z) && applyAdditionalChunkRestrictions(x, z, state.levelSeed()); }
    protected abstract boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z);
    /**
     * The reduction method is ignored and the roll is seeded as a large feature, unlike Minecraft,
     * where each method seeds its own way.
     */
    public boolean applyAdditionalChunkRestrictions(int x, int z, long levelSeed) { if (frequency >= 1.0F) return true; WorldgenRandom r = new WorldgenRandom(new LegacyRandomSource(0L)); r.setLargeFeatureSeed(levelSeed + salt, x, z); return r.nextFloat() < frequency; }
    public abstract MapCodec<? extends StructurePlacement> codec();
}
