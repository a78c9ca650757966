// Stand-in for Minecraft client (ModelManager), written for this project; not that program's code.
package net.minecraft.client.resources.model;
public class ModelManager {
    private final BlockStateModelSet blockStateModelSet = new BlockStateModelSet();
    public BlockStateModelSet getBlockStateModelSet() { return blockStateModelSet; }
}
