// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.packs.resources;
import java.util.Optional;
import net.minecraft.resources.Identifier;
public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);
}
