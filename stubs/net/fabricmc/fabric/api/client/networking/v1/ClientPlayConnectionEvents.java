// Stand-in for Fabric API (mod loader API), written for this project; not that program's code.
package net.fabricmc.fabric.api.client.networking.v1;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(ls -> (handler, client) -> ls.forEach(l -> l.onPlayDisconnect(handler, client)));
    private ClientPlayConnectionEvents() {}
    public interface Disconnect {
        void onPlayDisconnect(ClientPacketListener handler, Minecraft client);
    }
}
