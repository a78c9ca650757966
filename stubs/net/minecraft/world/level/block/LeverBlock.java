// Stand-in for Minecraft (levers), written for this project; not that program's code.
package net.minecraft.world.level.block;
/**
 * No face, facing or powered properties are declared, unlike Minecraft.
 */
public class LeverBlock extends Block {
    public LeverBlock(Properties properties) { super(properties); }
}
