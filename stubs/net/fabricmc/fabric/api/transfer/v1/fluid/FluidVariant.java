// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.transfer.v1.fluid;
import net.minecraft.world.level.material.Fluid;
/**
 * Fluid only; Fabric's variant also carries components.
 */
public record FluidVariant(Fluid fluid) {
    public static FluidVariant of(Fluid fluid) {
        return new FluidVariant(fluid);
    }
}
