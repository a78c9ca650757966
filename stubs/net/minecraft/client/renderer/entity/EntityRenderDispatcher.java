// Stand-in for Minecraft client (EntityRenderDispatcher), written for this project; not that program's code.
package net.minecraft.client.renderer.entity;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
public class EntityRenderDispatcher implements ResourceManagerReloadListener {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    /** A resource load makes each entity type's renderer from the provider registered for it. */
    @Override
    public void onResourceManagerReload(ResourceManager manager) { EntityRenderers.PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context()))); }
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) { return (EntityRenderer<? super T, ?>) renderers.get(entity.getType()); }
}
