// Stand-in for Minecraft client (TextureSlots), written for this project; not that program's code.
package net.minecraft.client.resources.model.sprite;
import java.util.Map;
public record TextureSlots(Map<String, Material> slots) {}
