// Stand-in for Minecraft (tags), written for this project; not that program's code.
package net.minecraft.tags;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
public final class FluidTags {
    public static final TagKey<Fluid> WATER = create("water");
    private static TagKey<Fluid> create(String name) { return TagKey.create(Registries.FLUID, Identifier.withDefaultNamespace(name)); }
}
