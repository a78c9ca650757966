// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.client.rendering.v1;
import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.EntityType;
public final class EntityRendererRegistry {
    /** The game's own providers, as Fabric registers into them. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = EntityRenderers.PROVIDERS;
    private EntityRendererRegistry() {}
    public static void register(EntityType<?> type, EntityRendererProvider<?> provider) {
        PROVIDERS.put(type, provider);
    }
}
