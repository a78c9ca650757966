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
import net.minecraft.world.level.levelgen.material.rule.RuleEvaluator;
import net.minecraft.world.level.levelgen.synth.NormalNoise;
public final class SurfaceSystem implements SolidSeaSurface {
    private BlockState sea;
    public void ralvetix$readSeaAsFluid(BlockState state) { sea = state; }
    public Optional<BlockState> topMaterial(MaterialRule rule, RandomState random, WorldGenerationContext context, Function<BlockPos, Holder<Biome>> biomes, ChunkAccess chunk, RandomState samplers, BlockPos pos, boolean skyAccess) {
        Context c = new Context(samplers, chunk, biomes, context);
        c.pos.set(pos);
        return Optional.ofNullable(rule.compile(c).tryApply(pos.getX(), pos.getY(), pos.getZ()));
    }
    /** Runs the rule down every column over each block of the default block, counting the stone above it as it goes. */
    public void buildSurface(RandomState random, WorldGenerationContext context, Function<BlockPos, Holder<Biome>> biomes, ChunkAccess chunk, MaterialRule rule, BlockState defaultBlock) {
        Context c = new Context(random, chunk, biomes, context);
        RuleEvaluator rules = rule.compile(c);
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            int depth = 0;
            // Tracks only the stone depth above; Minecraft also tracks the depth below and the
            // water level, and adds badlands and frozen ocean extras.
            for (int y = chunk.getMaxY(); y >= chunk.getMinY(); y--) {
                c.pos.set(chunk.getPos().getBlockX(x), y, chunk.getPos().getBlockZ(z));
                BlockState s = chunk.getBlockState(c.pos);
                if (!c.isStone(s)) { depth = 0; continue; }
                c.depth = ++depth;
                // Compares the exact state; Minecraft compares blocks, so other states of the
                // default block get the rule there too.
                if (s != defaultBlock) continue;
                BlockState r = rules.tryApply(c.pos.getX(), y, c.pos.getZ());
                if (r != null) chunk.setBlockState(c.pos, r);
            }
        }
    }
    private final class Context implements MaterialRuleContext {
        private final RandomState random;
        private final ChunkAccess chunk;
        private final Function<BlockPos, Holder<Biome>> biomes;
        private final WorldGenerationContext context;
        private final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        private int depth = -1;
        Context(RandomState random, ChunkAccess chunk, Function<BlockPos, Holder<Biome>> biomes, WorldGenerationContext context) { this.random = random; this.chunk = chunk; this.biomes = biomes; this.context = context; }
        public int blockX() { return pos.getX(); }
        public int blockY() { return pos.getY(); }
        public int blockZ() { return pos.getZ(); }
        public Holder<Biome> biome() { return biomes.apply(pos); }
        public int stoneDepthAbove() {
            if (depth >= 0) return depth;
            int d = 1; while (pos.getY() + d <= chunk.getMaxY() && isStone(chunk.getBlockState(pos.above(d)))) d++; return d;
        }
        boolean isStone(BlockState s) { return !s.isAir() && s != sea && s.getFluidState().isEmpty(); }
        public DoubleSupplier getNoiseSampler(ResourceKey<NormalNoise> noise, boolean cached) { return () -> random.getOrCreateNoise(noise).get(pos.getX(), 0, pos.getZ()); }
        public PositionalRandomFactory getOrCreateRandomFactory(Identifier name) { return random.getOrCreateRandomFactory(name); }
        public WorldGenerationContext generationContext() { return context; }
    }
}
