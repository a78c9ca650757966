// Stand-in for Minecraft (leaves), written for this project; not that program's code.
package net.minecraft.world.level.block;
/**
 * No distance, persistent or waterlogged properties are declared, unlike Minecraft.
 */
public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) { super(properties); }
}
