// Stand-in for the HBM Nuclear Tech base mod (respawn hooks), written for this project; not that program's code.
package com.hbm.api.entity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.server.level.ServerPlayer;
public final class PlayerRespawns {
    public static final List<Consumer<ServerPlayer>> HOOKS = new ArrayList<>();
    public static void register(Consumer<ServerPlayer> hook) { HOOKS.add(hook); }
}
