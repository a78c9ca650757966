// Stand-in for NeoForge (mod loader), written for this project; not that program's code.
package net.neoforged.neoforge.client.event;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
/**
 * Block entity renderers stay only in this event's own map, whereas NeoForge passes them on to the
 * game's global block entity renderer registry.
 */
public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> blockEntityRenderers = new LinkedHashMap<>();
        public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = net.minecraft.client.renderer.entity.EntityRenderers.PROVIDERS;
        public void registerBlockEntityRenderer(BlockEntityType<?> type, BlockEntityRendererProvider<?, ?> provider) {
            blockEntityRenderers.put(type, provider);
        }
        public void registerEntityRenderer(EntityType<?> type, EntityRendererProvider<?> provider) {
            entityRenderers.put(type, provider);
        }
    }
}
