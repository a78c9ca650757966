// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.players;
import com.hbm.api.entity.PlayerRespawns;
import com.hbm.platform.EntityData;
import com.hbm.platform.ServerEvents;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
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
    private final List<ServerPlayer> players = new ArrayList<>();
    /** The players in the order they joined: the first is the host. */
    public List<ServerPlayer> getPlayers() { return players; }
    /** A player joins: into the join list and its level (the host's client into it too), then the join hooks. */
    public void placeNewPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
        if (player.level().getEntity(player.getId()) == null) player.level().addFreshEntity(player);
        player.followOnClient();
        ServerEvents.JOIN.forEach(join -> join.accept(player));
    }
    /** A dead player comes back as a new player entity of its name, with the data kept through death, in its place in the join list, in the respawn level (the overworld, on its surface over 0, 0: no beds here), then the base mod's respawn hooks run. */
    @SuppressWarnings("unchecked")
    public ServerPlayer respawn(ServerPlayer player) {
        player.level().removeEntity(player);
        ServerLevel level = server.overworld();
        ServerPlayer fresh = new ServerPlayer((EntityType<? extends Player>) player.getType(), level, player.getName().getString());
        fresh.setPos(0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        // the data its type keeps through death comes along
        for (Object[] type : EntityData.TYPES.values()) if ((Boolean) type[2]) copy((AttachmentType<?>) type[0], player, fresh);
        level.addFreshEntity(fresh);
        // The new player takes the old one's index, so a respawned host stays host; Minecraft
        // removes the old player and appends the new one at the end of the list.
        if (players.contains(player)) players.set(players.indexOf(player), fresh);
        fresh.followOnClient();
        PlayerRespawns.HOOKS.forEach(hook -> hook.accept(fresh));
        ServerEvents.RESPAWN.forEach(hook -> hook.accept(fresh));
        return fresh;
    }
    private static <A> void copy(AttachmentType<A> type, ServerPlayer from, ServerPlayer to) { A value = from.getAttached(type); if (value != null) to.setAttached(type, value); }
    public void broadcastAll(Packet<?> packet, ResourceKey<Level> dimension) { for (ServerPlayer player : players) if (player.level().dimension().equals(dimension)) player.connection.send(packet); }
}
