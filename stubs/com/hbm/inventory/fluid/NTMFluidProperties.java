// Stand-in for the HBM Nuclear Tech base mod (fluid properties), written for this project; not that program's code.
package com.hbm.inventory.fluid;
import com.hbm.inventory.fluid.trait.FluidTrait;
import com.hbm.inventory.fluid.trait.FluidTraitCodecs;
import com.hbm.inventory.fluid.trait.FluidTraitSimple;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
public final class NTMFluidProperties {
    static final Map<Fluid, List<FluidTrait>> TRAITS = new IdentityHashMap<>();
    public static Component getDisplayName(Fluid fluid) { return Component.translatable("hbmfluid." + NTMFluids.legacyName(fluid)); }
    public static String clientName(Fluid fluid) { return NTMFluids.legacyName(fluid); }
    public static <T> T getTrait(Fluid fluid, Class<T> type) {
        for (FluidTrait t : TRAITS.computeIfAbsent(fluid, NTMFluidProperties::load)) if (type.isInstance(t)) return type.cast(t);
        return null;
    }
    public static boolean hasTrait(Fluid fluid, Class<?> type) { return getTrait(fluid, type) != null; }
    @SuppressWarnings("unchecked")
    static List<FluidTrait> load(Fluid fluid) {
        List<FluidTrait> traits = new ArrayList<>();
        if (NTMFluids.GASES.contains(fluid)) traits.add(new FluidTraitSimple.FT_Gaseous());
        Identifier id = BuiltInRegistries.FLUID.getKey(fluid);
        Object json = id == null ? null : JsonOps.resource("data/" + id.getNamespace() + "/fluid_traits/" + id.getPath() + ".json");
        if (json != null) for (Map.Entry<String, Object> e : ((Map<String, Object>) json).entrySet()) {
            Object codec = FluidTraitCodecs.CODECS.get(e.getKey());
            traits.add(codec instanceof MapCodec<?> c ? (FluidTrait) c.decode((Map<String, Object>) e.getValue()) : (FluidTrait) codec);
        }
        return traits;
    }
}
