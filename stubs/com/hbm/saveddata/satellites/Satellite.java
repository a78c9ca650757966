// Stand-in for the HBM Nuclear Tech base mod (satellites and saved data), written for this project; not that program's code.
package com.hbm.saveddata.satellites;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
public abstract class Satellite {
    public static final class Carried {
        private final Map<DataComponentType<?>, Object> values = new HashMap<>();
        @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) values.get(type); }
        public <T> void set(DataComponentType<T> type, T value) { values.put(type, value); }
    }
    private final Carried carried = new Carried();
    public abstract SatelliteType kind();
    public Carried carried() { return carried; }
}
