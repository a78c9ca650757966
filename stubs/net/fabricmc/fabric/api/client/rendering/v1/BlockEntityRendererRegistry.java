// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.client.rendering.v1;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntityType;
public final class BlockEntityRendererRegistry {
    public static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new LinkedHashMap<>();
    private BlockEntityRendererRegistry() {}
    public static void register(BlockEntityType<?> type, BlockEntityRendererProvider<?, ?> provider) {
        PROVIDERS.put(type, provider);
    }
}
