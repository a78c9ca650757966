// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
public final class MachinePlacementOutline {
    public record State(BlockPos core, VoxelShape solid, List<VoxelShape> extras, boolean placeable) {}
    /** The outline a held multiblock item shows where it would go: the block's own shape, and whether it fits there. */
    public static State extract(Level level, BlockItem item, MultiblockCoreBlock block, BlockPlaceContext context, Player player) {
        MultiblockCoreBlock.PlacementTarget target = block.playerPlacement(context.getClickedPos(), context.getClickedFace(), player);
        BlockState state = block.getStateForPlacement(context);
        boolean placeable = context.canPlace() && state != null && item.canPlace(context, state) && block.placementClear(level, target, player, context.getItemInHand());
        return new State(target.core(), block.placementOutline(target.facing()), block.placementExtraOutlines(target.facing()), placeable);
    }
}
