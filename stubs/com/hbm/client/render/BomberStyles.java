// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.hbm.render.loader.HFRWavefrontObject;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
public final class BomberStyles {
    public record Style(Supplier<HFRWavefrontObject> mesh, Identifier texture, float scale, int yaw) {}
    public static final Map<Integer, Style> STYLES = new HashMap<>();
    public static void register(int type, Supplier<HFRWavefrontObject> mesh, Identifier texture, float scale, int yaw) { STYLES.put(type, new Style(mesh, texture, scale, yaw)); }
}
