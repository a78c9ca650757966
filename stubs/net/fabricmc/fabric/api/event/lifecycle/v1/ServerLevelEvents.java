// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.event.lifecycle.v1;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
public final class ServerLevelEvents {
    public static final Event<Load> LOAD = new Event<>(ls -> (server, level) -> ls.forEach(l -> l.onLevelLoad(server, level)));
    private ServerLevelEvents() {}
    public interface Load {
        void onLevelLoad(MinecraftServer server, ServerLevel level);
    }
}
