// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.level;
import com.hbm.platform.ServerEvents;
import java.util.OptionalInt;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.TeleportTransition;
/**
 * A server player whose client shares this process: only the host's packets, screens and chat
 * reach the local client, unlike Minecraft, where each player's own connection carries them to
 * that player's client.
 */
public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private int containerCounter;
    private boolean fallFlying;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerPlayer(EntityType<? extends Player> type, ServerLevel level) { super(type, level); }
    public ServerPlayer(EntityType<? extends Player> type, ServerLevel level, String name) { super(type, level, name); }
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
    /** This process's client plays the host: its client level, player (with the host's UUID) and game mode follow it into each level, at its position, and the level's blocks that hold block entities, its clock, rain and thunder are sent. */
    @SuppressWarnings("unchecked")
    public void followOnClient() {
        if (!isHost()) return;
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(level().dimension());
        level().sendBlockEntityBlocks(mc.level);
        mc.player = new LocalPlayer((EntityType<? extends Player>) getType(), mc.level);
        mc.player.setUUID(getUUID());
        mc.player.setPos(getX(), getY(), getZ());
        mc.level.addFreshEntity(mc.player);
        mc.gameMode = new MultiPlayerGameMode(this);
        sendClock();
        connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.RAIN_LEVEL_CHANGE, level().getRainLevel(1)));
        connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, level().getThunderLevel(1)));
    }
    /** The host's client player keeps to the host's place each tick, as the game keeps the two in step; an open menu sends its changes, and closes once it no longer holds for the player (the host's client closes its screen). */
    @Override public void tick() {
        super.tick();
        if (isHost() && Minecraft.getInstance().player != null) Minecraft.getInstance().player.setPos(getX(), getY(), getZ());
        if (containerMenu == null) return;
        containerMenu.broadcastChanges();
        if (containerMenu.stillValid(this)) return;
        // The menu becomes null here, unlike Minecraft, which puts the player back on its
        // inventory menu; code reading containerMenu must allow for null.
        containerMenu = null;
        if (isHost()) Minecraft.getInstance().setScreen(null);
    }
    /** The player's level's game and day time, as the server sends them. */
    public void sendClock() { connection.send(new ClientboundSetTimePacket(level().getGameTime(), level().getDayTime())); }
    /** The host is the first player to join the server. */
    public boolean isHost() { return level().getServer().getPlayerList().getPlayers().indexOf(this) == 0; }
    public boolean isFallFlying() { return fallFlying; }
    public void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }
    /** Opens the provider's menu; the host's client opens its screen. */
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // An earlier open menu is replaced without being closed, unlike Minecraft, which closes it
        // before opening the new one.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        if (containerMenu != null && isHost()) MenuScreens.create(containerMenu, Minecraft.getInstance(), provider.getDisplayName());
        return containerMenu == null ? OptionalInt.empty() : OptionalInt.of(containerCounter);
    }
    /** The host's system messages reach this process's client, into its chat. */
    public void sendSystemMessage(Component message) { if (isHost()) Minecraft.getInstance().gui.chat.add(message); }
}
