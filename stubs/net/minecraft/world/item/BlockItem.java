// Stand-in for Minecraft (block items), written for this project; not that program's code.
package net.minecraft.world.item;
import com.hbm.api.block.BlockPlacements;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Item.Properties properties) { super(properties); this.block = block; }
    public Block getBlock() { return block; }
    public boolean canPlace(BlockPlaceContext context, BlockState state) { return !state.isAir() && context.canPlace() && state.canSurvive(context.getLevel(), context.getClickedPos()); }
    /**
     * The hit point is always the origin here, so placement that reads the clicked spot sees zero;
     * Minecraft keeps the real hit.
     */
    public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), new BlockHitResult(net.minecraft.world.phys.Vec3.ZERO, context.getClickedFace(), context.getClickedPos(), false))); }
    /** Places the block as a player's use does: the block's placement state, its placed-by, the base mod's placement hooks, one item used up. */
    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        if (state == null || !canPlace(context, state)) return InteractionResult.PASS;
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // No sound, game event or item block-entity data follow here, unlike Minecraft.
        level.setBlock(pos, state, Block.UPDATE_ALL);
        block.setPlacedBy(level, pos, state, context.getPlayer(), context.getItemInHand());
        if (level instanceof ServerLevel server) {
            BlockPlacements.PLACED.forEach(h -> h.accept(server, pos));
            if (context.getPlayer() instanceof ServerPlayer player) BlockPlacements.PLACED_BY.forEach(h -> h.accept(player, pos));
        }
        if (context.getPlayer() == null || !context.getPlayer().isCreative()) context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
    public void registerBlocks(Map<Block, Item> map, Item item) { map.put(block, item); }
}
