// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.client.rendering.v1;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.world.level.block.Block;
public final class BlockColorRegistry {
    public static final Map<Block, List<? extends BlockTintSource>> SOURCES = new LinkedHashMap<>();
    private BlockColorRegistry() {}
    public static void register(List<? extends BlockTintSource> sources, Block... blocks) {
        for (Block block : blocks) SOURCES.put(block, sources);
    }
}
