// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.players;
import com.hbm.api.entity.PlayerRespawns;
import com.hbm.platform.ServerEvents;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
public class PlayerList {
    private final MinecraftServer server;
    public PlayerList(MinecraftServer server) { this.server = server; }
    public List<ServerPlayer> getPlayers() { List<ServerPlayer> all = new ArrayList<>(); for (ServerLevel l : server.getAllLevels()) all.addAll(l.players()); return all; }
    /** A player joins: into its level (the host's client into it too), then the join hooks. */
    public void placeNewPlayer(ServerPlayer player) {
        if (player.level().getEntity(player.getId()) == null) player.level().addFreshEntity(player);
        player.followOnClient();
        ServerEvents.JOIN.forEach(join -> join.accept(player));
    }
    /** A dead player comes back as a new player entity in the respawn level (the overworld, on its surface over 0, 0: no beds here), then the base mod's respawn hooks run. */
    @SuppressWarnings("unchecked")
    public ServerPlayer respawn(ServerPlayer player) {
        player.level().removeEntity(player);
        ServerLevel level = server.overworld();
        ServerPlayer fresh = new ServerPlayer((EntityType<? extends Player>) player.getType(), level);
        fresh.connection = player.connection;
        fresh.setPos(0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        level.addFreshEntity(fresh);
        fresh.followOnClient();
        PlayerRespawns.HOOKS.forEach(hook -> hook.accept(fresh));
        ServerEvents.RESPAWN.forEach(hook -> hook.accept(fresh));
        return fresh;
    }
    public void broadcastAll(Packet<?> packet, ResourceKey<Level> dimension) {}
}
