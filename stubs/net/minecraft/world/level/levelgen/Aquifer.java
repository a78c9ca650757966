// Stand-in for Minecraft (aquifers), written for this project; not that program's code.
package net.minecraft.world.level.levelgen;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
public interface Aquifer {
    interface FluidPicker { FluidStatus computeFluid(int x, int y, int z); }
    record FluidStatus(int fluidLevel, BlockState fluidType) { public BlockState at(int y) { return y < fluidLevel ? fluidType : Blocks.AIR.defaultBlockState(); } }
    /**
     * Takes coordinates; Minecraft's version takes a density function context.
     */
    @Nullable BlockState computeSubstance(int x, int y, int z, double density);
    boolean shouldScheduleFluidUpdate();
}
