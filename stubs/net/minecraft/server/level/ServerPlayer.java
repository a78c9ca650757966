// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.level;
import com.hbm.platform.ServerEvents;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.TeleportTransition;
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private int containerCounter;
    private boolean fallFlying;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerPlayer(EntityType<? extends Player> type, ServerLevel level) { super(type, level); }
    public ServerLevel level() { return (ServerLevel) super.level(); }
    /** A move into another level runs the base mod's level-change hooks once the player is there. */
    public Entity teleport(TeleportTransition t) {
        ServerLevel from = level();
        super.teleport(t);
        if (from != level()) {
            followOnClient();
            ServerEvents.LEVEL_CHANGE.forEach(hook -> hook.changed(this, from, level()));
        }
        return this;
    }
    /** This process's client plays the host, the server's first player: its client level follows it into each level. */
    public void followOnClient() {
        List<ServerPlayer> all = level().getServer().getPlayerList().getPlayers();
        if (!all.isEmpty() && all.get(0) == this) Minecraft.getInstance().level = new ClientLevel(level().dimension());
    }
    public boolean isFallFlying() { return fallFlying; }
    public void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        return containerMenu == null ? OptionalInt.empty() : OptionalInt.of(containerCounter);
    }
    /** The host's system messages reach this process's client, into its chat. */
    public void sendSystemMessage(Component message) { if (level().getServer().getPlayerList().getPlayers().indexOf(this) == 0) Minecraft.getInstance().gui.chat.add(message); }
}
