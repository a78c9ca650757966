// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server;
import com.hbm.platform.ServerEvents;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLevelEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerTickRateManager tickRateManager = new ServerTickRateManager();
    private int tickCount;
    private final Thread serverThread = Thread.currentThread();
    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); ServerLevelEvents.LOAD.invoker().onLevelLoad(this, level); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public ServerTickRateManager tickRateManager() { return tickRateManager; }
    /** One game tick: the tick's start, each level's tick, then its end. */
    public void tickServer() {
        tickCount++;
        ServerEvents.TICK_PRE.forEach(e -> e.accept(this));
        for (ServerLevel level : List.copyOf(levels.values())) level.tick(() -> true);
        ServerEvents.TICK_POST.forEach(e -> e.accept(this));
    }
    public int getTickCount() { return tickCount; }
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }
}
