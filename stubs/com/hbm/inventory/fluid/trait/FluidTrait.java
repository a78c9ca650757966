// Stand-in for the HBM Nuclear Tech base mod (fluid traits), written for this project; not that program's code.
package com.hbm.inventory.fluid.trait;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
public interface FluidTrait {
    default void describe(Consumer<Component> info) {}
    default void describeDetails(Consumer<Component> info) {}
}
