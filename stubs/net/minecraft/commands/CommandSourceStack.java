// Stand-in for Minecraft (commands), written for this project; not that program's code.
package net.minecraft.commands;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
/**
 * This stub ignores sendSuccess's broadcast flag, unlike Minecraft, which also relays broadcast
 * answers to operators.
 */
public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final ServerPlayer player;
    public CommandSourceStack(ServerLevel level, Vec3 position, ServerPlayer player) { this.level = level; this.position = position; this.player = player; }
    public ServerLevel getLevel() { return level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public Vec3 getPosition() { return position; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { if (player == null) throw new CommandSyntaxException("A player is required to run this command here"); return player; }
    /** The console and the host (the first player to join) hold every permission level, the other players none. */
    public boolean hasPermission(int level) { return player == null || getServer().getPlayerList().getPlayers().indexOf(player) == 0; }
    /** A command's answer goes to its source: the player's system messages, else the server's console. */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { if (player != null) player.sendSystemMessage(message.get()); else getServer().sendSystemMessage(message.get()); }
}
