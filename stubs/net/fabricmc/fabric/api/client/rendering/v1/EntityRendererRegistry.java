// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.client.rendering.v1;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
public final class EntityRendererRegistry {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private EntityRendererRegistry() {}
    public static void register(EntityType<?> type, EntityRendererProvider<?> provider) {
        PROVIDERS.put(type, provider);
    }
}
