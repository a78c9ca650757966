// Stand-in for Minecraft (surface rules), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import java.util.Optional;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
public final class SurfaceSystem {
    private final BlockState defaultBlock;
    public SurfaceSystem(BlockState defaultBlock) { this.defaultBlock = defaultBlock; }
    public Optional<BlockState> topMaterial(MaterialRule rule, RandomState random, WorldGenerationContext context, Function<BlockPos, Holder<Biome>> biomes, ChunkAccess chunk, RandomState samplers, BlockPos pos, boolean skyAccess) {
        return Optional.empty();
    }
}
