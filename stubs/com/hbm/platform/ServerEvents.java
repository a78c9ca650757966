// Stand-in for the HBM Nuclear Tech base mod (server events), written for this project; not that program's code.
package com.hbm.platform;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
public final class ServerEvents {
    public static final List<Consumer<ServerPlayer>> JOIN = new ArrayList<>(), RESPAWN = new ArrayList<>();
    public static final List<Consumer<MinecraftServer>> TICK_PRE = new ArrayList<>(), TICK_POST = new ArrayList<>(), STOPPING = new ArrayList<>();
    public static final List<LevelChange> LEVEL_CHANGE = new ArrayList<>();
    public interface LevelChange { void changed(ServerPlayer player, ServerLevel from, ServerLevel to); }
}
