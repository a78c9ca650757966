// Stand-in for the HBM Nuclear Tech base mod (config values), written for this project; not that program's code.
package com.hbm.config;
import java.util.HashMap;
import java.util.Map;
public class ConfigStore {
    public final Map<ConfigEntry<?>, Object> values = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T> T get(ConfigEntry<T> entry) { return (T) values.getOrDefault(entry, entry.def()); }
    public <T> void set(ConfigEntry<T> entry, T value) { values.put(entry, value); }
}
