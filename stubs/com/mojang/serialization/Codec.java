// Stand-in for DataFixerUpper (codecs), written for this project; not that program's code.
package com.mojang.serialization;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
public interface Codec<T> {
    Codec<Integer> INT = of(v -> v, o -> ((Number) o).intValue());
    Codec<Long> LONG = of(v -> v, o -> ((Number) o).longValue());
    Codec<Float> FLOAT = of(v -> v, o -> ((Number) o).floatValue());
    Codec<Double> DOUBLE = of(v -> v, o -> ((Number) o).doubleValue());
    Codec<Boolean> BOOL = plain();
    Codec<String> STRING = plain();
    Codec<ByteBuffer> BYTE_BUFFER = plain();
    Object encode(T value);
    T decode(Object data);
    static <T> Codec<T> unit(Supplier<T> value) { return of(v -> "", o -> value.get()); }
    /**
     * No bounds are checked in this stub, unlike DataFixerUpper, whose range codecs reject values
     * outside min and max.
     */
    static Codec<Integer> intRange(int min, int max) { return INT; }
    static Codec<Float> floatRange(float min, float max) { return FLOAT; }
    static Codec<Double> doubleRange(double min, double max) { return DOUBLE; }
    /**
     * A missing field decodes to null here, while DataFixerUpper's fieldOf reports an error.
     */
    default MapCodec<T> fieldOf(String name) { return optionalFieldOf(name, null); }
    default MapCodec<T> optionalFieldOf(String name, T fallback) {
        return MapCodec.of((v, m) -> { if (!Objects.equals(v, fallback)) m.put(name, encode(v)); }, m -> m.containsKey(name) ? decode(m.get(name)) : fallback);
    }
    default MapCodec<Optional<T>> optionalFieldOf(String name) { return MapCodec.of((v, m) -> v.ifPresent(x -> m.put(name, encode(x))), m -> Optional.ofNullable(m.get(name)).map(this::decode)); }
    default Codec<List<T>> listOf() { return of(l -> l.stream().map(this::encode).toList(), o -> ((List<?>) o).stream().map(this::decode).toList()); }
    default <U> Codec<U> xmap(Function<? super T, ? extends U> to, Function<? super U, ? extends T> from) { return of(u -> encode(from.apply(u)), o -> to.apply(decode(o))); }
    static <T> Codec<T> of(Function<T, Object> encoder, Function<Object, T> decoder) {
        return new Codec<>() {
            public Object encode(T value) { return encoder.apply(value); }
            public T decode(Object data) { return decoder.apply(data); }
        };
    }
    @SuppressWarnings("unchecked")
    private static <T> Codec<T> plain() { return of(v -> v, o -> (T) o); }
}
