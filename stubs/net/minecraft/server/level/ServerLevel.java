// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.level;
import com.hbm.api.environment.LevelWeather;
import com.hbm.blockentity.TransitionWatch;
import com.hbm.registration.Reg;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.storage.SavedDataStorage;
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final SavedDataStorage dataStorage = new SavedDataStorage();
    private final StructureManager structureManager = new StructureManager();
    private final TransitionWatch transitions = new TransitionWatch();
    private final long seed;
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, RandomState randomState, long seed) { super(dimension, false); this.server = server; this.seed = seed; this.chunkSource = new ServerChunkCache(this, generator, randomState); }
    /** The level's tick: weather owners, the night skipped once every player has slept long enough, the sky's darkening, scheduled block ticks, entities, then block entities' server tickers. */
    public void tick(java.util.function.BooleanSupplier haveTime) {
        gameTime++;
        dayTime++;
        for (LevelWeather.Owner owner : LevelWeather.OWNERS) if (owner.advance(this)) break;
        List<ServerPlayer> players = players();
        if (!players.isEmpty() && players.stream().allMatch(ServerPlayer::isSleepingLongEnough)) {
            setDayTime((dayTime / 24000 + 1) * 24000);
            players.forEach(ServerPlayer::stopSleeping);
            for (LevelWeather.Owner owner : LevelWeather.OWNERS) owner.sleptThrough(this);
        }
        updateSkyBrightness();
        runBlockTicks();
        tickEntities();
        tickBlockEntities(Reg::serverTicker);
    }
    public void setDayTime(long time) { dayTime = time; }
    public long getSeed() { return seed; }
    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return this; }
    public List<ServerPlayer> players() { return super.players().stream().filter(p -> p instanceof ServerPlayer).map(p -> (ServerPlayer) p).toList(); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public SavedDataStorage getDataStorage() { return dataStorage; }
    public StructureManager structureManager() { return structureManager; }
    public TransitionWatch hbm$transitions() { return transitions; }
    public boolean hasChunksAt(int minX, int minZ, int maxX, int maxZ) {
        for (int x = minX >> 4; x <= maxX >> 4; x++) for (int z = minZ >> 4; z <= maxZ >> 4; z++) if (chunkSource.getChunkNow(x, z) == null) return false;
        return true;
    }
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
}
