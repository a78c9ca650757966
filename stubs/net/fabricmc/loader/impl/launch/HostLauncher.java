// Stand-in for the game host (Fabric or NeoForge loading this add-on), written for this project; not that program's code.
package net.fabricmc.loader.impl.launch;
import com.hbm.registration.Addon;
import com.hbm.registration.Registrar;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleGroupsEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderPipelinesEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
/** Starts the add-on as its loader would: `fabric` (default) calls the entry points of fabric.mod.json, `neoforge` constructs the @Mod classes; `server` leaves the client's out. */
public final class HostLauncher {
    private HostLauncher() {}
    public static void main(String[] args) throws Exception {
        EnvType env = args.length > 1 && args[1].equals("server") ? EnvType.SERVER : EnvType.CLIENT;
        CommandDispatcher<CommandSourceStack> commands = args.length > 0 && args[0].equals("neoforge") ? neoforge(env) : fabric(env);
        List<String> names = new ArrayList<>();
        for (CommandNode<CommandSourceStack> node : commands.getRoot().getChildren()) names.add(node.getName());
        System.out.println("commands: " + String.join(", ", names));
        if (env == EnvType.SERVER) {
            MinecraftServer server = new MinecraftServer();
            server.createLevels(0L);
            List<String> levels = new ArrayList<>();
            for (ServerLevel level : server.getAllLevels()) levels.add(level.dimension().identifier() + (level.getChunkSource().getGenerator() == null ? "" : " (" + level.getChunkSource().getGenerator().getClass().getSimpleName() + ")"));
            System.out.println("levels: " + String.join(", ", levels));
            console(server, commands);
        }
    }
    /** A dedicated server's console: between the server's ticks, 20 a second, each line read from standard input runs as the server in the overworld, its answer or error printed, until `stop` or the end of input stops the server. */
    private static void console(MinecraftServer server, CommandDispatcher<CommandSourceStack> commands) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        InputStream in = System.in;
        Thread.ofPlatform().daemon().start(() -> { new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().forEach(lines::add); lines.add("stop"); });
        CommandSourceStack source = new CommandSourceStack(server.overworld(), Vec3.ZERO, null);
        // Ticks run only when 50 ms pass with no line, so steady input stalls them; a real
        // dedicated server keeps ticking whatever the console does.
        for (String line; !"stop".equals(line = lines.poll(50, TimeUnit.MILLISECONDS)); ) {
            if (line == null) server.tickServer();
            else try { commands.execute(line, source); } catch (CommandSyntaxException e) { System.out.println(e.getMessage()); }
        }
        server.stopServer();
    }
    public static CommandDispatcher<CommandSourceStack> fabric(EnvType env) throws Exception {
        FabricLoader.getInstance().environmentType = env;
        Language.load();
        String json;
        try (InputStream in = HostLauncher.class.getClassLoader().getResourceAsStream("fabric.mod.json")) { json = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        // Only "hbm" entry points start here, as Addon; Fabric Loader itself starts "main", then
        // "client" or "server" ones, and leaves custom keys to mods.
        for (String name : entrypoints(json, "hbm")) { ((Addon) construct(name)).register(); System.out.println("started " + name); }
        if (env == EnvType.CLIENT) com.hbm.config.HbmConfig.loadClient();
        if (env == EnvType.CLIENT) for (String name : entrypoints(json, "client")) { ((ClientModInitializer) construct(name)).onInitializeClient(); System.out.println("started " + name); }
        if (env == EnvType.CLIENT) reload(ResourceLoader.get(PackType.CLIENT_RESOURCES).listeners);
        Registrar.applyDefaultComponents();
        CommandDispatcher<CommandSourceStack> dispatcher = new Commands().getDispatcher();
        // Listeners get null registries and dedicated false even under `server`; Fabric passes the
        // server's registry access, and true on a dedicated server.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, false);
        return dispatcher;
    }
    public static CommandDispatcher<CommandSourceStack> neoforge(EnvType env) throws Exception {
        FabricLoader.getInstance().environmentType = env;
        Language.load();
        IEventBus modBus = ModLoader.modBus();
        Path root = Path.of(HostLauncher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> mods = new ArrayList<>();
        // Scans only this folder of the launcher's own class-path root and skips classes that fail
        // to load; NeoForge scans every mod file for @Mod.
        try (Stream<Path> files = Files.walk(root.resolve("com/ralvetix"))) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                String name = root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
                try {
                    Mod mod = Class.forName(name, false, HostLauncher.class.getClassLoader()).getAnnotation(Mod.class);
                    if (mod != null && java.util.Arrays.asList(mod.dist()).contains(env == EnvType.CLIENT ? Dist.CLIENT : Dist.DEDICATED_SERVER)) mods.add(name);
                } catch (ClassNotFoundException | LinkageError ignored) {}
            });
        }
        // Needs a public constructor taking only the mod bus; NeoForge also accepts ModContainer
        // or Dist parameters.
        for (String name : mods) { Class.forName(name).getConstructor(IEventBus.class).newInstance(modBus); System.out.println("started " + name); }
        if (env == EnvType.CLIENT) {
            com.hbm.config.HbmConfig.loadClient();
            FMLClientSetupEvent setup = new FMLClientSetupEvent();
            AddClientReloadListenersEvent reloads = new AddClientReloadListenersEvent();
            for (Event event : List.of(setup, new RegisterMenuScreensEvent(), new EntityRenderersEvent.RegisterRenderers(), new RegisterColorHandlersEvent.BlockTintSources(),
                    new RegisterRenderPipelinesEvent(), new RegisterPictureInPictureRenderersEvent(), new RegisterParticleProvidersEvent(), new RegisterParticleGroupsEvent(),
                    new RegisterGuiLayersEvent(), reloads)) modBus.post(event);
            setup.work.forEach(Runnable::run);
            reload(reloads.listeners);
        }
        Registrar.applyDefaultComponents();
        CommandDispatcher<CommandSourceStack> dispatcher = new Commands().getDispatcher();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }
    /** The client's first resource load makes the entity renderers, then runs the reload listeners, in the order they were added (the orderings given name only the base mod's own setup before them). */
    private static void reload(Map<Identifier, ResourceManagerReloadListener> listeners) { Minecraft.getInstance().getEntityRenderDispatcher().onResourceManagerReload(Minecraft.getInstance().getResourceManager()); listeners.values().forEach(l -> l.onResourceManagerReload(Minecraft.getInstance().getResourceManager())); }
    static List<String> entrypoints(String json, String key) {
        List<String> out = new ArrayList<>();
        // A regex, not a JSON reader: each quoted string in the first "key": [...] counts, so
        // "hbm": ["a.B", "c.D"] gives a.B, c.D; no key gives an empty list.
        Matcher list = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
        if (list.find()) { Matcher item = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1)); while (item.find()) out.add(item.group(1)); }
        return out;
    }
    private static Object construct(String name) throws Exception {
        return Class.forName(name).getConstructor().newInstance();
    }
}
