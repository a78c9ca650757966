// Stand-in for Minecraft client (EntityRenderDispatcher), written for this project; not that program's code.
package net.minecraft.client.renderer.entity;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRenderer<T, ?> renderer) { renderers.put(type, renderer); }
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) { return (EntityRenderer<? super T, ?>) renderers.get(entity.getType()); }
}
