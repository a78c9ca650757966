// Stand-in for DataFixerUpper (codecs), written for this project; not that program's code.
package com.mojang.serialization;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
public abstract class MapCodec<T> {
    public abstract void encode(T value, Map<String, Object> map);
    public abstract T decode(Map<String, Object> map);
    public static <T> MapCodec<T> of(BiConsumer<T, Map<String, Object>> encoder, Function<Map<String, Object>, T> decoder) {
        return new MapCodec<>() {
            public void encode(T value, Map<String, Object> map) { encoder.accept(value, map); }
            public T decode(Map<String, Object> map) { return decoder.apply(map); }
        };
    }
    public static <T> MapCodec<T> unit(Supplier<T> value) { return of((v, m) -> {}, m -> value.get()); }
    public <O> RecordCodecBuilder<O, T> forGetter(Function<O, T> getter) { return new RecordCodecBuilder<>(this, getter); }
    public <U> MapCodec<U> xmap(Function<? super T, ? extends U> to, Function<? super U, ? extends T> from) { return of((u, m) -> encode(from.apply(u), m), m -> to.apply(decode(m))); }
    /**
     * A failed check throws IllegalStateException from decode in this stub, whereas DataFixerUpper
     * returns an error result.
     */
    public MapCodec<T> validate(Function<T, DataResult<T>> check) { return of(this::encode, m -> check.apply(decode(m)).get()); }
    @SuppressWarnings("unchecked")
    public Codec<T> codec() { return Codec.of(v -> { Map<String, Object> m = new LinkedHashMap<>(); encode(v, m); return m; }, o -> decode((Map<String, Object>) o)); }
}
