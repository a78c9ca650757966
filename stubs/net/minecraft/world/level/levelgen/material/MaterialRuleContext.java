// Stand-in for Minecraft (material rule context), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.material;
import java.util.function.DoubleSupplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.synth.NormalNoise;
public interface MaterialRuleContext {
    int blockX();
    int blockY();
    int blockZ();
    int stoneDepthAbove();
    Holder<Biome> biome();
    DoubleSupplier getNoiseSampler(ResourceKey<NormalNoise> noise, boolean cached);
    PositionalRandomFactory getOrCreateRandomFactory(Identifier name);
    WorldGenerationContext generationContext();
}
