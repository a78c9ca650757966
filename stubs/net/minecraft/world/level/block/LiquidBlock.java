// Stand-in for Minecraft (liquid blocks), written for this project; not that program's code.
package net.minecraft.world.level.block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
public class LiquidBlock extends Block {
    private final Fluid fluid;
    public LiquidBlock(Fluid fluid, Properties properties) { super(properties); this.fluid = fluid; }
    /**
     * This always returns the default fluid state and ignores the level property that Minecraft
     * reads.
     */
    protected FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }
}
