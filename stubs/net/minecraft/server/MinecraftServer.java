// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server;
import com.hbm.data.DataGroups;
import com.hbm.platform.ServerEvents;
import com.hbm.registration.Registrar;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLevelEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.resources.Identifier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.core.registries.Registries;
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final ServerTickRateManager tickRateManager = new ServerTickRateManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = ReloadableServerRegistries.load();
    private int tickCount;
    private final Thread serverThread = Thread.currentThread();
    /** The working directory, where a dedicated server reads its `server.properties`. */
    public static Path directory = Path.of("");
    /** The data-pack registries the base mod registered read their files from the world's data packs (`<pack>/data/<namespace>/<registry>/<id>.json`), then the base mod's add-ons apply them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadDataPacks(Path packs) throws IOException {
        List<Registry<?>> registries = new ArrayList<>();
        for (Map.Entry<Object, Object> e : Registrar.DATAPACK.entrySet()) {
            ResourceKey<? extends Registry<Object>> key = (ResourceKey) e.getKey();
            Registry<Object> registry = new Registry<>(key);
            Pattern file = Pattern.compile("[^/]+/data/([^/]+)/" + Pattern.quote(key.identifier().getNamespace() + "/" + key.identifier().getPath()) + "/(.+)\\.json");
            // Without a datapacks folder each registry stays empty; only this folder is read,
            // unlike Minecraft, which also loads these registries from the game's and the mods'
            // own data.
            if (Files.isDirectory(packs)) try (Stream<Path> files = Files.walk(packs)) {
                for (Path f : files.toList()) {
                    Matcher m = file.matcher(packs.relativize(f).toString().replace('\\', '/'));
                    if (m.matches()) Registry.register(registry, Identifier.fromNamespaceAndPath(m.group(1), m.group(2)), ((Codec<Object>) e.getValue()).decode(JsonOps.read(JsonParser.parseString(Files.readString(f)))));
                }
            }
            registries.add(registry);
        }
        RegistryAccess access = new RegistryAccess(registries.toArray(Registry[]::new));
        DataGroups.ADDONS.forEach(apply -> apply.accept(access));
    }
    /** Makes a level for each dimension of the data, its generator decoded from it; the overworld is that of the world preset `server.properties` names as `level-type`, a plain level where the data holds none. */
    public void createLevels(long seed) throws Exception {
        Map<Identifier, LevelStem> dimensions = WorldDimensions.load().dimensions();
        Properties properties = new Properties();
        Path file = directory.resolve("server.properties");
        if (Files.exists(file)) try (Reader in = Files.newBufferedReader(file)) { properties.load(in); }
        loadDataPacks(directory.resolve(properties.getProperty("level-name", "world")).resolve("datapacks"));
        Identifier preset = Identifier.parse(properties.getProperty("level-type", "minecraft:normal"));
        if (JsonOps.resource("data/" + preset.getNamespace() + "/worldgen/world_preset/" + preset.getPath() + ".json") instanceof Map<?, ?> m) dimensions.put(Level.OVERWORLD.identifier(), LevelStem.CODEC.decode(((Map<?, ?>) m.get("dimensions")).get("minecraft:overworld")));
        Holder<Biome> plains = new Holder.Reference<>(ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace("plains")), null);
        if (!dimensions.containsKey(Level.OVERWORLD.identifier())) addLevel(new DataLevel(this, Level.OVERWORLD, DimensionType.DEFAULT, null, null, seed, new BiomeManager((x, y, z) -> plains, seed)));
        for (Map.Entry<Identifier, LevelStem> e : dimensions.entrySet()) {
            ChunkGenerator generator = e.getValue().generator();
            NoiseGeneratorSettings settings = generator instanceof NoiseBasedChunkGenerator noise ? noise.generatorSettings().value() : new NoiseGeneratorSettings(null, null, null, 0, null);
            // The game's own overworld type is not in the shipped data.
            addLevel(new DataLevel(this, ResourceKey.create(Registries.DIMENSION, e.getKey()), Objects.requireNonNullElse(e.getValue().type().value(), DimensionType.DEFAULT), generator, RandomState.create(null, seed, settings), seed, null));
        }
    }
    /** A level of the given type whose biomes come from its generator. */
    private static final class DataLevel extends ServerLevel {
        DataLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator, RandomState random, long seed, BiomeManager biomes) { super(server, dimension, generator, random, seed); dimensionType = type; biomeManager = biomes == null ? getChunkSource().biomeManager() : biomes; }
    }
    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); ServerLevelEvents.LOAD.invoker().onLevelLoad(this, level); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public StructureTemplateManager getStructureManager() { return structureManager; }
    public ServerTickRateManager tickRateManager() { return tickRateManager; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
    /** One game tick: each second its players are sent their level's clock, then the tick's start, each level's tick, then its end. */
    public void tickServer() {
        tickCount++;
        if (tickCount % 20 == 0) for (ServerPlayer player : playerList.getPlayers()) player.sendClock();
        ServerEvents.TICK_PRE.forEach(e -> e.accept(this));
        // Every level is told it has time left, where Minecraft passes a check against the tick's
        // deadline.
        for (ServerLevel level : List.copyOf(levels.values())) level.tick(() -> true);
        ServerEvents.TICK_POST.forEach(e -> e.accept(this));
    }
    /** The server's stop: the base mod's stopping hooks, then its players leave, so this process's client, which plays the host, disconnects. */
    public void stopServer() {
        // Nothing is saved here, unlike Minecraft's stop, which saves players and levels before
        // closing them.
        ServerEvents.STOPPING.forEach(e -> e.accept(this));
        if (!playerList.getPlayers().isEmpty()) Minecraft.getInstance().disconnect();
        playerList.getPlayers().clear();
    }
    public int getTickCount() { return tickCount; }
    /** The console prints what is said to the server. */
    public void sendSystemMessage(Component message) { System.out.println(message.getString()); }
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }
}
