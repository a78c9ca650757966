// Stand-in for Fabric Loader (mod loader), written for this project; not that program's code.
package net.fabricmc.loader.api;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.api.EnvType;
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /**
     * Null until set by hand; Fabric Loader always reports an environment.
     */
    public EnvType environmentType;
    public final Map<String, ModContainer> mods = new LinkedHashMap<>();
    public static FabricLoader getInstance() {
        return INSTANCE;
    }
    public EnvType getEnvironmentType() {
        return environmentType;
    }
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }
}
