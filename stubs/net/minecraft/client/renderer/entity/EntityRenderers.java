// Stand-in for Minecraft client (the game's entity renderer providers), written for this project; not that program's code.
package net.minecraft.client.renderer.entity;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
public final class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private EntityRenderers() {}
}
