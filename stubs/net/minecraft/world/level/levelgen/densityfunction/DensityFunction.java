// Stand-in for Minecraft (density functions), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.densityfunction;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Interval;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
public interface DensityFunction {
    /** A number is a constant; a map is decoded by the codec registered for its "type". */
    Codec<DensityFunction> CODEC = Codec.of(v -> v, o -> o instanceof Number n ? new DensityFunctions.Constant(n.floatValue()) : WorldDimensions.dispatch(DensityFunctions.TYPES, o, false));
    interface CompileContext { XoroshiroRandomSource createRandom(Identifier name); }
    DensitySampler compileSampler(CompileContext context);
    DensityFunction rewriteChildren(DfRewriteRule rule);
    Interval range();
    MapCodec<? extends DensityFunction> codec();
    int domainAxes();
    default float minValue() { return range().min(); }
    default float maxValue() { return range().max(); }
}
