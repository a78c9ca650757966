// Stand-in for Minecraft client (BlockEntityRendererProvider), written for this project; not that program's code.
package net.minecraft.client.renderer.blockentity;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.level.block.entity.BlockEntity;
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
    BlockEntityRenderer<T, S> create(Context context);
    /**
     * This context holds only a resolver it makes itself, while Minecraft's context is handed many
     * client services.
     */
    class Context {
        private final ItemModelResolver itemModelResolver = new ItemModelResolver();
        public ItemModelResolver itemModelResolver() { return itemModelResolver; }
    }
}
