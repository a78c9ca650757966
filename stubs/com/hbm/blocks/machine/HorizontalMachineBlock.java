// Stand-in for the HBM Nuclear Tech base mod (horizontal machines), written for this project; not that program's code.
package com.hbm.blocks.machine;
import com.hbm.blocks.TickingEntityBlock;
import com.hbm.blocks.multiblock.MultiblockCoreBlock;
import com.hbm.inventory.BlockMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
public abstract class HorizontalMachineBlock extends Block implements TickingEntityBlock {
    public static final EnumProperty<Direction> FACING = MultiblockCoreBlock.FACING;
    public HorizontalMachineBlock(BlockBehaviour.Properties props) { super(props); }
    /** Used with an empty hand, the machine opens its block entity's menu on the server. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof MenuProvider)) return InteractionResult.PASS;
        if (!level.isClientSide()) BlockMenus.open(player, be);
        return InteractionResult.SUCCESS;
    }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING); }
}
