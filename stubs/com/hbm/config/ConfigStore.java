// Stand-in for the HBM Nuclear Tech base mod (config values), written for this project; not that program's code.
package com.hbm.config;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
public class ConfigStore {
    public final Map<ConfigEntry<?>, Object> values = new HashMap<>();
    final Map<String, String> file = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T> T get(ConfigEntry<T> entry) { return (T) values.getOrDefault(entry, entry.def()); }
    public <T> void set(ConfigEntry<T> entry, T value) { values.put(entry, value); }
    /** Reads a settings file of `[category]` lines and `name = value` lines under them; no file leaves the defaults. */
    public void read(Path path) {
        if (!Files.exists(path)) return;
        String category = "";
        try {
            for (String line : Files.readAllLines(path)) {
                line = line.strip();
                if (line.startsWith("[")) category = line.substring(1, line.length() - 1).strip();
                else if (line.contains("=") && !line.startsWith("#")) file.put(category + "." + line.substring(0, line.indexOf('=')).strip(), line.substring(line.indexOf('=') + 1).strip());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    /** Takes the values that the file gave these entries. */
    public void declare(List<ConfigEntry<?>> entries) {
        for (ConfigEntry<?> entry : entries) {
            String text = file.get(entry.category() + "." + entry.name());
            if (text != null) values.put(entry, entry.def() instanceof Boolean ? (Object) Boolean.parseBoolean(text) : (Object) Double.parseDouble(text));
        }
    }
}
