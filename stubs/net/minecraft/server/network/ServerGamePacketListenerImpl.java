// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.network;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }
    /** The host's packets reach this process's client, whose level applies them; other players' clients are not here. */
    public void send(Packet<?> packet) { if (player.isHost() && Minecraft.getInstance().level != null) Minecraft.getInstance().level.handle(packet); }
}
