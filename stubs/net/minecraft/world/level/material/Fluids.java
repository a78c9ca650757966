// Stand-in for Minecraft (vanilla fluids), written for this project; not that program's code.
package net.minecraft.world.level.material;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;
public final class Fluids {
    /**
     * Only water gets a tag below, while Minecraft also tags lava.
     */
    public static final Fluid EMPTY = register("empty", new Fluid(() -> Blocks.AIR)), WATER = register("water", new Fluid(() -> Blocks.WATER)), LAVA = register("lava", new Fluid(() -> Blocks.LAVA));
    static { ((Holder.Reference<Fluid>) BuiltInRegistries.FLUID.wrapAsHolder(WATER)).tags().add(FluidTags.WATER); }
    private static Fluid register(String name, Fluid fluid) { return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), fluid); }
}
