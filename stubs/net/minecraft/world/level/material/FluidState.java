// Stand-in for Minecraft (fluid states), written for this project; not that program's code.
package net.minecraft.world.level.material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
public final class FluidState {
    private final Fluid type;
    private final boolean source;
    public FluidState(Fluid type, boolean source) { this.type = type; this.source = source; }
    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean isSource() { return source && !isEmpty(); }
    public boolean is(Fluid f) { return type == f; }
    public boolean is(TagKey<Fluid> tag) { return BuiltInRegistries.FLUID.wrapAsHolder(type).is(tag); }
    /**
     * Gives the block's default state only; Minecraft sets the liquid block's level from the
     * fluid's amount.
     */
    public BlockState createLegacyBlock() { return type.getLegacyBlock().defaultBlockState(); }
}
