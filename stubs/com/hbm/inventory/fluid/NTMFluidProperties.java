// Stand-in for the HBM Nuclear Tech base mod (fluid properties), written for this project; not that program's code.
package com.hbm.inventory.fluid;
import com.hbm.inventory.fluid.trait.FluidTrait;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluid;
public final class NTMFluidProperties {
    static final Map<Fluid, List<FluidTrait>> TRAITS = new IdentityHashMap<>();
    public static Component getDisplayName(Fluid fluid) { return Component.translatable("hbmfluid." + NTMFluids.legacyName(fluid)); }
    public static String clientName(Fluid fluid) { return NTMFluids.legacyName(fluid); }
    public static <T> T getTrait(Fluid fluid, Class<T> type) {
        for (FluidTrait t : TRAITS.getOrDefault(fluid, List.of())) if (type.isInstance(t)) return type.cast(t);
        return null;
    }
    public static boolean hasTrait(Fluid fluid, Class<?> type) { return getTrait(fluid, type) != null; }
}
