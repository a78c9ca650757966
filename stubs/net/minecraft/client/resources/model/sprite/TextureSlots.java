// Stand-in for Minecraft client (TextureSlots), written for this project; not that program's code.
package net.minecraft.client.resources.model.sprite;
import java.util.Map;
import org.jspecify.annotations.Nullable;
public record TextureSlots(Map<String, Material> slots) {
    public @Nullable Material getMaterial(String name) { return slots.get(name); }
}
