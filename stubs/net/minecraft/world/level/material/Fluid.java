// Stand-in for Minecraft (fluids), written for this project; not that program's code.
package net.minecraft.world.level.material;
import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
public class Fluid {
    private final Supplier<Block> legacyBlock;
    private final FluidState source = new FluidState(this, true);
    public Fluid(Supplier<Block> legacyBlock) { this.legacyBlock = legacyBlock; }
    protected Fluid() { this(() -> Blocks.AIR); }
    public FluidState defaultFluidState() { return source; }
    public Block getLegacyBlock() { return legacyBlock.get(); }
}
