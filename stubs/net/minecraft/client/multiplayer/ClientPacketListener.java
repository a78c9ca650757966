// Stand-in for Minecraft client (ClientPacketListener), written for this project; not that program's code.
package net.minecraft.client.multiplayer;
/**
 * This class is empty here, while the game's listener handles every packet that the server sends
 * to the client.
 */
public class ClientPacketListener {
}
