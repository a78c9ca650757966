// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.network;
import net.minecraft.network.protocol.Packet;
public class ServerGamePacketListenerImpl {
    public void send(Packet<?> packet) {}
}
