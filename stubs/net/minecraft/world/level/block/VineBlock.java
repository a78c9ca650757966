// Stand-in for Minecraft (vines), written for this project; not that program's code.
package net.minecraft.world.level.block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
public class VineBlock extends Block {
    public static final BooleanProperty UP = BlockStateProperties.UP, NORTH = BlockStateProperties.NORTH, EAST = BlockStateProperties.EAST, SOUTH = BlockStateProperties.SOUTH, WEST = BlockStateProperties.WEST;
    /**
     * Unlike Minecraft, whose constructor sets all five faces to false in the default state, this
     * stub sets no default state.
     */
    public VineBlock(Properties properties) { super(properties); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(UP, NORTH, EAST, SOUTH, WEST); }
}
