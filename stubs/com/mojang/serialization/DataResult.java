// Stand-in for DataFixerUpper (codecs), written for this project; not that program's code.
package com.mojang.serialization;
import java.util.function.Supplier;
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;
    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }
    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
    R get() { if (error != null) throw new IllegalStateException(error.get()); return value; }
}
