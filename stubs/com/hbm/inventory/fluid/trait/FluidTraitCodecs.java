// Stand-in for the HBM Nuclear Tech base mod (fluid traits), written for this project; not that program's code.
package com.hbm.inventory.fluid.trait;
import com.mojang.serialization.MapCodec;
import java.util.HashMap;
import java.util.Map;
public final class FluidTraitCodecs {
    public static final Map<String, Object> CODECS = new HashMap<>();
    public static void register(String name, MapCodec<? extends FluidTrait> codec) { CODECS.put(name, codec); }
    public static void registerFlag(String name, FluidTrait instance) { CODECS.put(name, instance); }
}
