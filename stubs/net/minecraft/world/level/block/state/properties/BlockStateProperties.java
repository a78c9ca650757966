// Stand-in for Minecraft (block state properties), written for this project; not that program's code.
package net.minecraft.world.level.block.state.properties;
/**
 * Holds only these few constants; Minecraft's class defines many more.
 */
public final class BlockStateProperties {
    public static final EnumProperty<SlabType> SLAB_TYPE = EnumProperty.create("type", SlabType.class);
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", DoubleBlockHalf.class);
    public static final BooleanProperty NORTH = BooleanProperty.create("north"), EAST = BooleanProperty.create("east"), SOUTH = BooleanProperty.create("south"), WEST = BooleanProperty.create("west"), UP = BooleanProperty.create("up");
}
