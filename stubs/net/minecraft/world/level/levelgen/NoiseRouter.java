// Stand-in for Minecraft (noise router), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunctions;
/**
 * Nine functions; Minecraft's router also has fluid level, lava and vein functions.
 */
public record NoiseRouter(DensityFunction barrierNoise, DensityFunction temperature, DensityFunction vegetation, DensityFunction continents, DensityFunction erosion, DensityFunction depth, DensityFunction ridges, DensityFunction chunkSurfaceLevel, DensityFunction finalDensity) {
    /** The fields the data leaves out are 0. */
    public static final com.mojang.serialization.Codec<NoiseRouter> CODEC = RecordCodecBuilder.create(i -> i.group(field("barrier", NoiseRouter::barrierNoise), field("temperature", NoiseRouter::temperature), field("vegetation", NoiseRouter::vegetation), field("continents", NoiseRouter::continents), field("erosion", NoiseRouter::erosion), field("depth", NoiseRouter::depth), field("ridges", NoiseRouter::ridges), field("preliminary_surface_level", NoiseRouter::chunkSurfaceLevel), field("final_density", NoiseRouter::finalDensity)).apply(i, NoiseRouter::new));
    /**
     * An absent field falls back to a constant; Minecraft's codec requires each field.
     */
    private static RecordCodecBuilder<NoiseRouter, DensityFunction> field(String name, java.util.function.Function<NoiseRouter, DensityFunction> getter) { return DensityFunction.CODEC.optionalFieldOf(name, new DensityFunctions.Constant(0F)).forGetter(getter); }
}
