// Stand-in for Flywheel (instanced rendering API), written for this project; not that program's code.
package dev.engine_room.flywheel.lib.util;
import dev.engine_room.flywheel.lib.material.SimpleMaterial;
import java.util.LinkedHashSet;
import java.util.Set;
public final class ShaderWarmupRegistry {
    public static final Set<SimpleMaterial.Variant> VARIANTS = new LinkedHashSet<>();
    private ShaderWarmupRegistry() {}
    public static void register(SimpleMaterial.Variant variant) {
        VARIANTS.add(variant);
    }
}
