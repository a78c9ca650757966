// Stand-in for Minecraft (structure placement), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.structure.placement;
import com.mojang.serialization.MapCodec;
import java.util.Optional;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
public class RandomSpreadStructurePlacement extends AbstractSpreadingStructurePlacement {
    private final int spacing, separation;
    private final RandomSpreadType spreadType;
    public RandomSpreadStructurePlacement(Vec3i locateOffset, FrequencyReductionMethod method, float frequency, int salt, Optional<?> exclusionZone, int spacing, int separation, RandomSpreadType spreadType) { super(locateOffset, method, frequency, salt); this.spacing = spacing; this.separation = separation; this.spreadType = spreadType; }
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z) {
        int cx = Math.floorDiv(x, spacing), cz = Math.floorDiv(z, spacing);
        WorldgenRandom r = new WorldgenRandom(new LegacyRandomSource(0L));
        // Seeded with the plain large-feature seed of level seed plus salt, unlike Minecraft's
        // salted seeding, so the chosen chunks differ from the game's.
        r.setLargeFeatureSeed(state.levelSeed() + salt(), cx, cz);
        int range = spacing - separation;
        int ox = range <= 0 ? 0 : spreadType.evaluate(r, range), oz = range <= 0 ? 0 : spreadType.evaluate(r, range);
        return x == cx * spacing + ox && z == cz * spacing + oz;
    }
    /**
     * Throws, unlike Minecraft, which returns this placement's codec.
     */
    public MapCodec<? extends StructurePlacement> codec() { throw new UnsupportedOperationException(); }
}
