// Stand-in for Minecraft (block items), written for this project; not that program's code.
package net.minecraft.world.item;
import java.util.Map;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; }
    public Block getBlock() { return block; }
    public boolean canPlace(BlockPlaceContext context, BlockState state) { return !state.isAir() && context.canPlace(); }
    public void registerBlocks(Map<Block, Item> map, Item item) { map.put(block, item); }
}
