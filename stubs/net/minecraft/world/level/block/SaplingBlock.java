// Stand-in for Minecraft (saplings), written for this project; not that program's code.
package net.minecraft.world.level.block;
import net.minecraft.world.level.block.grower.TreeGrower;
public class SaplingBlock extends VegetationBlock {
    protected final TreeGrower treeGrower;
    public SaplingBlock(TreeGrower treeGrower, Properties properties) { super(properties); this.treeGrower = treeGrower; }
}
