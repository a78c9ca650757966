// Stand-in for DataFixerUpper (codecs), written for this project; not that program's code.
package com.mojang.serialization.codecs;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import com.mojang.datafixers.util.*;
@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;
    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) { this.codec = codec; this.getter = getter; }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }
    public static <O> com.mojang.serialization.Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) { return mapCodec(builder).codec(); }
    static <O> MapCodec<O> build(List<RecordCodecBuilder<? extends O, ?>> fields, Function<Object[], O> make) {
        return MapCodec.of((v, m) -> { for (RecordCodecBuilder<? extends O, ?> f : fields) ((RecordCodecBuilder<O, ?>) f).write(v, m); }, m -> { Object[] a = new Object[fields.size()]; for (int i = 0; i < a.length; i++) a[i] = fields.get(i).codec.decode(m); return make.apply(a); });
    }
    private void write(O value, Map<String, Object> map) { codec.encode(getter.apply(value), map); }
    /**
     * group takes at most nine fields here, while DataFixerUpper's RecordCodecBuilder accepts up
     * to sixteen.
     */
    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<? extends O, T1> f1) { return new P1<>(List.of(f1)); }
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<? extends O, T1> f1, RecordCodecBuilder<? extends O, T2> f2) { return new P2<>(List.of(f1, f2)); }
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<? extends O, T1> f1, RecordCodecBuilder<? extends O, T2> f2, RecordCodecBuilder<? extends O, T3> f3) { return new P3<>(List.of(f1, f2, f3)); }
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<? extends O, T1> f1, RecordCodecBuilder<? extends O, T2> f2, RecordCodecBuilder<? extends O, T3> f3, RecordCodecBuilder<? extends O, T4> f4) { return new P4<>(List.of(f1, f2, f3, f4)); }
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<? extends O, T1> f1, RecordCodecBuilder<? extends O, T2> f2, RecordCodecBuilder<? extends O, T3> f3, RecordCodecBuilder<? extends O, T4> f4, RecordCodecBuilder<? extends O, T5> f5) { return new P5<>(List.of(f1, f2, f3, f4, f5)); }
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<? extends O, T1> f1, RecordCodecBuilder<? extends O, T2> f2, RecordCodecBuilder<? extends O, T3> f3, RecordCodecBuilder<? extends O, T4> f4, RecordCodecBuilder<? extends O, T5> f5, RecordCodecBuilder<? extends O, T6> f6) { return new P6<>(List.of(f1, f2, f3, f4, f5, f6)); }
        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<? extends O, T1> f1, RecordCodecBuilder<? extends O, T2> f2, RecordCodecBuilder<? extends O, T3> f3, RecordCodecBuilder<? extends O, T4> f4, RecordCodecBuilder<? extends O, T5> f5, RecordCodecBuilder<? extends O, T6> f6, RecordCodecBuilder<? extends O, T7> f7) { return new P7<>(List.of(f1, f2, f3, f4, f5, f6, f7)); }
        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<? extends O, T1> f1, RecordCodecBuilder<? extends O, T2> f2, RecordCodecBuilder<? extends O, T3> f3, RecordCodecBuilder<? extends O, T4> f4, RecordCodecBuilder<? extends O, T5> f5, RecordCodecBuilder<? extends O, T6> f6, RecordCodecBuilder<? extends O, T7> f7, RecordCodecBuilder<? extends O, T8> f8) { return new P8<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8)); }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(RecordCodecBuilder<? extends O, T1> f1, RecordCodecBuilder<? extends O, T2> f2, RecordCodecBuilder<? extends O, T3> f3, RecordCodecBuilder<? extends O, T4> f4, RecordCodecBuilder<? extends O, T5> f5, RecordCodecBuilder<? extends O, T6> f6, RecordCodecBuilder<? extends O, T7> f7, RecordCodecBuilder<? extends O, T8> f8, RecordCodecBuilder<? extends O, T9> f9) { return new P9<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9)); }
    }
    public record P1<O, T1>(List<RecordCodecBuilder<? extends O, ?>> fields) { public MapCodec<O> apply(Instance<O> i, Function<T1, O> f) { return build(fields, a -> f.apply((T1) a[0])); } }
    public record P2<O, T1, T2>(List<RecordCodecBuilder<? extends O, ?>> fields) { public MapCodec<O> apply(Instance<O> i, BiFunction<T1, T2, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1])); } }
    public record P3<O, T1, T2, T3>(List<RecordCodecBuilder<? extends O, ?>> fields) { public MapCodec<O> apply(Instance<O> i, Function3<T1, T2, T3, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2])); } }
    public record P4<O, T1, T2, T3, T4>(List<RecordCodecBuilder<? extends O, ?>> fields) { public MapCodec<O> apply(Instance<O> i, Function4<T1, T2, T3, T4, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3])); } }
    public record P5<O, T1, T2, T3, T4, T5>(List<RecordCodecBuilder<? extends O, ?>> fields) { public MapCodec<O> apply(Instance<O> i, Function5<T1, T2, T3, T4, T5, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4])); } }
    public record P6<O, T1, T2, T3, T4, T5, T6>(List<RecordCodecBuilder<? extends O, ?>> fields) { public MapCodec<O> apply(Instance<O> i, Function6<T1, T2, T3, T4, T5, T6, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5])); } }
    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(List<RecordCodecBuilder<? extends O, ?>> fields) { public MapCodec<O> apply(Instance<O> i, Function7<T1, T2, T3, T4, T5, T6, T7, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6])); } }
    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(List<RecordCodecBuilder<? extends O, ?>> fields) { public MapCodec<O> apply(Instance<O> i, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7])); } }
    public record P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9>(List<RecordCodecBuilder<? extends O, ?>> fields) { public MapCodec<O> apply(Instance<O> i, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, O> f) { return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8])); } }
}
