// Stand-in for Minecraft (pillar blocks), written for this project; not that program's code.
package net.minecraft.world.level.block;
/**
 * No axis property is declared, unlike Minecraft.
 */
public class RotatedPillarBlock extends Block {
    public RotatedPillarBlock(Properties properties) { super(properties); }
}
