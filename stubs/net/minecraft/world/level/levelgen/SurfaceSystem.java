// Stand-in for Minecraft (surface rules), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import com.ralvetix.world.gen.surface.SolidSeaSurface;
import java.util.Optional;
import java.util.function.DoubleSupplier;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
import net.minecraft.world.level.levelgen.synth.NormalNoise;
public final class SurfaceSystem implements SolidSeaSurface {
    private BlockState sea;
    public void ralvetix$readSeaAsFluid(BlockState state) { sea = state; }
    public Optional<BlockState> topMaterial(MaterialRule rule, RandomState random, WorldGenerationContext context, Function<BlockPos, Holder<Biome>> biomes, ChunkAccess chunk, RandomState samplers, BlockPos pos, boolean skyAccess) {
        return Optional.ofNullable(rule.compile(new Context(samplers, chunk, pos, sea)).tryApply(pos.getX(), pos.getY(), pos.getZ()));
    }
    private record Context(RandomState random, ChunkAccess chunk, BlockPos pos, BlockState sea) implements MaterialRuleContext {
        public int blockX() { return pos.getX(); }
        public int blockY() { return pos.getY(); }
        public int blockZ() { return pos.getZ(); }
        public int stoneDepthAbove() { int d = 1; while (pos.getY() + d <= chunk.getMaxY() && isStone(chunk.getBlockState(pos.above(d)))) d++; return d; }
        private boolean isStone(BlockState s) { return !s.isAir() && s != sea && s.getFluidState().isEmpty(); }
        public DoubleSupplier getNoiseSampler(ResourceKey<NormalNoise> noise, boolean cached) { return () -> random.getOrCreateNoise(noise).get(pos.getX(), 0, pos.getZ()); }
        public PositionalRandomFactory getOrCreateRandomFactory(Identifier name) { return random.getOrCreateRandomFactory(name); }
    }
}
