// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.transfer.v1.fluid.base;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;
/**
 * Only holds its arguments; Fabric's class accepts fluid insertion.
 */
public record EmptyItemFluidStorage(ContainerItemContext context, Item fullItem, Fluid fluid, long amount) implements Storage<FluidVariant> {
}
