// Stand-in for the HBM Nuclear Tech base mod (client renderers), written for this project; not that program's code.
package com.hbm.client.render;
import com.hbm.render.loader.HFRWavefrontObject;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
public final class SocketCentrepieces {
    public record Centrepiece(Supplier<HFRWavefrontObject> mesh, String group, Identifier texture, int spin, float scale) {}
    public static final Map<Item, Centrepiece> PIECES = new HashMap<>();
    public static void register(Item item, Centrepiece piece) { PIECES.put(item, piece); }
}
