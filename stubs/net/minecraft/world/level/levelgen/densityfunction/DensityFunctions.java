// Stand-in for Minecraft (built-in density functions), written for this project; not that program's code.
package net.minecraft.world.level.levelgen.densityfunction;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.BinaryOperator;
import net.minecraft.util.Interval;
public final class DensityFunctions {
    private DensityFunctions() {}
    /** The game's own types that the shipped data names. */
    static final Map<String, MapCodec<? extends DensityFunction>> TYPES = Map.of(
        "minecraft:add", Two.codec("add", Float::sum), "minecraft:mul", Two.codec("mul", (a, b) -> a * b),
        "minecraft:min", Two.codec("min", Math::min), "minecraft:max", Two.codec("max", Math::max),
        "minecraft:constant", Codec.FLOAT.fieldOf("argument").xmap(Constant::new, Constant::value),
        "minecraft:y_clamped_gradient", MapCodec.of((v, m) -> {}, m -> new YGradient(((Number) m.get("from_y")).intValue(), ((Number) m.get("to_y")).intValue(), ((Number) m.get("from_value")).floatValue(), ((Number) m.get("to_value")).floatValue())));
    private interface Plain extends DensityFunction, DensitySampler {
        default DensitySampler compileSampler(CompileContext context) { return this; }
        default void sampleVolume(SamplerContext context, DensityBuffer output, DensityVolume volume) { DensitySampler.sampleVolumeNaive(context, output, volume, this); }
        default int domainAxes() { return 7; }
    }
    public record Constant(float value) implements Plain {
        public float sampleValue(SamplerContext context, int x, int y, int z) { return value; }
        public DensityFunction rewriteChildren(DfRewriteRule rule) { return this; }
        public Interval range() { return Interval.of(value, value); }
        public MapCodec<? extends DensityFunction> codec() { return TYPES.get("minecraft:constant"); }
    }
    public record YGradient(int fromY, int toY, float fromValue, float toValue) implements Plain {
        public float sampleValue(SamplerContext context, int x, int y, int z) { float t = Math.clamp((y - fromY) / (float) (toY - fromY), 0F, 1F); return fromValue + t * (toValue - fromValue); }
        public DensityFunction rewriteChildren(DfRewriteRule rule) { return this; }
        public Interval range() { return Interval.of(Math.min(fromValue, toValue), Math.max(fromValue, toValue)); }
        public MapCodec<? extends DensityFunction> codec() { return TYPES.get("minecraft:y_clamped_gradient"); }
    }
    public record Two(String name, BinaryOperator<Float> op, DensityFunction a, DensityFunction b) implements DensityFunction {
        static MapCodec<Two> codec(String name, BinaryOperator<Float> op) { return MapCodec.of((v, m) -> {}, m -> new Two(name, op, CODEC.decode(m.get("argument1")), CODEC.decode(m.get("argument2")))); }
        private static final Codec<DensityFunction> CODEC = DensityFunction.CODEC;
        public DensitySampler compileSampler(CompileContext context) {
            DensitySampler sa = a.compileSampler(context), sb = b.compileSampler(context);
            return new DensitySampler() {
                public float sampleValue(SamplerContext c, int x, int y, int z) { return op.apply(sa.sampleValue(c, x, y, z), sb.sampleValue(c, x, y, z)); }
                public void sampleVolume(SamplerContext c, DensityBuffer output, DensityVolume volume) { DensitySampler.sampleVolumeNaive(c, output, volume, this); }
            };
        }
        public DensityFunction rewriteChildren(DfRewriteRule rule) { return new Two(name, op, rule.rewrite(a), rule.rewrite(b)); }
        /**
         * Always ±Float.MAX_VALUE here, whatever the op; Minecraft derives the bounds from both
         * arguments' ranges.
         */
        public Interval range() { return Interval.ofSymmetric(Float.MAX_VALUE); }
        public MapCodec<? extends DensityFunction> codec() { return TYPES.get("minecraft:" + name); }
        public int domainAxes() { return Math.max(a.domainAxes(), b.domainAxes()); }
    }
}
