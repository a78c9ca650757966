// Stand-in for Minecraft (light engine), written for this project; not that program's code.
package net.minecraft.world.level.lighting;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
public abstract class LightEngine {
    /**
     * Ignores the face, unlike Minecraft.
     */
    public static VoxelShape getOcclusionShape(BlockState state, Direction face) { return state.isSolidRender() ? Shapes.block() : Shapes.empty(); }
}
