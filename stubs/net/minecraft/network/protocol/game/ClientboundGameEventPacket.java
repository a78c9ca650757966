// Stand-in for Minecraft (network protocol), written for this project; not that program's code.
package net.minecraft.network.protocol.game;
import net.minecraft.network.protocol.Packet;
public record ClientboundGameEventPacket(Type event, float param) implements Packet<ClientGamePacketListener> {
    public static final Type RAIN_LEVEL_CHANGE = new Type(7);
    public static final Type THUNDER_LEVEL_CHANGE = new Type(8);
    public record Type(int id) {}
}
