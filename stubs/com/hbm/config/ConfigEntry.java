// Stand-in for the HBM Nuclear Tech base mod (config entries), written for this project; not that program's code.
package com.hbm.config;
import org.jspecify.annotations.Nullable;
public record ConfigEntry<T>(Domain domain, String category, String name, T def, @Nullable T min, @Nullable T max, String comment) {
    public enum Domain { CLIENT }
    public static ConfigEntry<Boolean> bool(Domain domain, String category, String name, boolean def, String comment) { return new ConfigEntry<>(domain, category, name, def, null, null, comment); }
    public static ConfigEntry<Double> real(Domain domain, String category, String name, double def, double min, double max, String comment) { return new ConfigEntry<>(domain, category, name, def, min, max, comment); }
}
