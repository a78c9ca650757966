// Stand-in for Minecraft client (EntityRendererProvider), written for this project; not that program's code.
package net.minecraft.client.renderer.entity;
import net.minecraft.world.entity.Entity;
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);
    class Context {
    }
}
