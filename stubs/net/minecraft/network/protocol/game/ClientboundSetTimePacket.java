// Stand-in for Minecraft (network protocol), written for this project; not that program's code.
package net.minecraft.network.protocol.game;
import net.minecraft.network.protocol.Packet;
public record ClientboundSetTimePacket(long gameTime, long dayTime) implements Packet<ClientGamePacketListener> {}
