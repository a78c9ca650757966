/*
 * Gives tests one shared start of the add-on on a Fabric server, with its command dispatcher
 * cached, plus builders for servers and players. server() makes the levels from the shipped data
 * and adds empty levels for missing dimensions. serverIn and martianServer point the server at a
 * folder for the length of one start. The player helpers join players or drive machine menus
 * through the packet path.
 */
package com.ralvetix;

import com.hbm.packet.PacketWire;
import com.hbm.packet.threading.EncodedPayload;
import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.IntFunction;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Starts the add-on once per test JVM through the host stand-in, as a dedicated Fabric server would. */
public final class TestHost {
    /** A player's entity type, of a player's size. */
    public static final EntityType<ServerPlayer> PLAYER = EntityType.Builder.<ServerPlayer>of((t, l) -> null, MobCategory.MISC).sized(0.6F, 1.8F)
            .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("player")));
    /**
     * Stays null until the first successful start and also serves as the started flag.
     */
    private static CommandDispatcher<CommandSourceStack> commands;

    private TestHost() {}

    /**
     * Synchronized, so tests running in parallel start the host only once; if the launch throws,
     * the field stays null and the next call tries again.
     */
    public static synchronized CommandDispatcher<CommandSourceStack> start() {
        if (commands == null) {
            try {
                commands = HostLauncher.fabric(EnvType.SERVER);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return commands;
    }

    /** A started server holding the levels made from the shipped data (the overworld first), and an empty level for each other dimension asked for. */
    @SafeVarargs
    public static MinecraftServer server(ResourceKey<Level>... dimensions) {
        // Starting first makes sure the add-on's registrations exist before any level is made.
        start();
        MinecraftServer server = new MinecraftServer();
        try {
            server.createLevels(1L);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A dimension gets an empty level, seeded with 1 and built with null arguments, only when
        // the shipped data did not already make one.
        for (ResourceKey<Level> dimension : dimensions) if (server.getLevel(dimension) == null) server.addLevel(new ServerLevel(server, dimension, null, null, 1L));
        return server;
    }

    /** A server started where a server.properties names the martian level type, as a dedicated server reads it. */
    public static MinecraftServer martianServer(Path dir) throws Exception {
        // The doubled backslash writes \: into the file, which properties parsing reads as a plain
        // colon.
        Files.writeString(dir.resolve("server.properties"), "level-type=ralvetix\\:martian\n");
        return serverIn(dir);
    }

    /** A server started in dir, as a dedicated server reads its server.properties and its world's data packs there. */
    public static MinecraftServer serverIn(Path dir) {
        // The directory is a static field, so it is reset in finally; later servers then use the
        // working directory even if this start fails.
        MinecraftServer.directory = dir;
        try { return server(); } finally { MinecraftServer.directory = Path.of(""); }
    }

    /** Puts a file into a data pack of the world in dir, at `data/<path>`. */
    public static void dataPack(Path dir, String path, String json) throws Exception {
        // Files go under a pack folder named test in the world's datapacks.
        Path file = dir.resolve("world/datapacks/test/data/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }

    public static CommandSourceStack source(ServerLevel level) {
        // The source sits at the origin of the given level, with null for the remaining argument.
        return new CommandSourceStack(level, Vec3.ZERO, null);
    }

    /** Opens the machine's menu for the player (the host, joining first if it has not) and sends the control packet that menu's screen would send. */
    public static void control(ServerPlayer player, MenuProvider machine, IntFunction<EncodedPayload> packet) {
        // Only a non-host player is placed, so the host is never joined twice.
        if (!player.isHost()) player.level().getServer().getPlayerList().placeNewPlayer(player);
        // openMenu yields the container id, which the factory needs to address the packet to the
        // menu just opened.
        PacketWire.sendToServer(packet.apply(player.openMenu(machine).getAsInt()));
    }

    /** A player joining the server in the level: the first to join is the host, whom this process's client plays. */
    public static ServerPlayer joined(ServerLevel level) {
        // The player is built with the shared PLAYER type, and placing it makes the server track
        // it.
        ServerPlayer player = new ServerPlayer(PLAYER, level);
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }
}
