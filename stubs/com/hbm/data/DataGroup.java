// Stand-in for the HBM Nuclear Tech base mod (data pack groups), written for this project; not that program's code.
package com.hbm.data;
import com.mojang.serialization.Codec;
import java.util.Map;
public record DataGroup(Map<String, Double> values) {
    @SuppressWarnings("unchecked")
    public static final Codec<DataGroup> CODEC = Codec.of(g -> g.values(), o -> { Map<String, Double> values = new java.util.LinkedHashMap<>(); ((Map<String, Object>) o).forEach((k, v) -> values.put(k, v instanceof Boolean b ? (b ? 1.0 : 0.0) : ((Number) v).doubleValue())); return new DataGroup(values); });
}
