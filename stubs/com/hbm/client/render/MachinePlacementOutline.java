// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;
public final class MachinePlacementOutline {
    public record State(BlockPos core, VoxelShape solid, List<VoxelShape> extras, boolean placeable) {}
}
