// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.players;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
public class PlayerList {
    private final MinecraftServer server;
    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { List<ServerPlayer> all = new ArrayList<>(); for (ServerLevel l : server.getAllLevels()) all.addAll(l.players()); return all; }
    /** A player joins: into its level, then the join hooks. */
    public void placeNewPlayer(ServerPlayer player) {
        if (player.level().getEntity(player.getId()) == null) player.level().addFreshEntity(player);
        com.hbm.platform.ServerEvents.JOIN.forEach(join -> join.accept(player));
    }
    public void broadcastAll(Packet<?> packet, ResourceKey<Level> dimension) {}
}
