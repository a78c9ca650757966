// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.hbm.render.loader.HFRWavefrontObject;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
public final class TrinketFigures {
    public record Figure(Supplier<HFRWavefrontObject> mesh, Identifier texture) {}
    public static final Map<Object, Figure> FIGURES = new HashMap<>();
    public static void register(Object type, Supplier<HFRWavefrontObject> mesh, Identifier texture) { FIGURES.put(type, new Figure(mesh, texture)); }
}
