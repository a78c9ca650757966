// Stand-in for Minecraft client (ShaderManager), written for this project; not that program's code.
package net.minecraft.client.renderer;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
public class ShaderManager {
    /** The packs' shader files, includes among them (Sodium's too), listed at pack load; this stand-in's packs hold none. */
    public static Map<Identifier, Resource> listShaders(ResourceManager manager) { return Map.of(); }
}
