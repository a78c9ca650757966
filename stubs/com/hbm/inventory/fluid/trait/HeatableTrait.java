// Stand-in for the HBM Nuclear Tech base mod (fluid traits), written for this project; not that program's code.
package com.hbm.inventory.fluid.trait;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.material.Fluid;
public class HeatableTrait implements FluidTrait {
    public final List<Step> steps = new ArrayList<>();
    public Step first() { return steps.isEmpty() ? null : steps.get(0); }
    public record Step(Fluid product) {}
}
