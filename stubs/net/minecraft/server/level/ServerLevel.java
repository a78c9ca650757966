// Stand-in for Minecraft (server), written for this project; not that program's code.
package net.minecraft.server.level;
import com.hbm.api.environment.LevelWeather;
import com.hbm.blockentity.TransitionWatch;
import com.hbm.registration.Reg;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.storage.SavedDataStorage;
import org.jspecify.annotations.Nullable;
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final SavedDataStorage dataStorage = new SavedDataStorage();
    private final StructureManager structureManager = new StructureManager();
    private final TransitionWatch transitions = new TransitionWatch();
    private final long seed;
    /**
     * One range for every entity, where Minecraft's tracking range depends on the entity type and
     * view distance.
     */
    private static final double TRACKING_RANGE = 64;
    private record Seen(ServerPlayer player, Entity entity) {}
    private final Set<Seen> seen = new LinkedHashSet<>();
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, RandomState randomState, long seed) { super(dimension, false); this.server = server; this.seed = seed; this.chunkSource = new ServerChunkCache(this, generator, randomState); }
    /** The level's tick: weather owners, the night skipped once every player has slept long enough, the sky's darkening, scheduled and random block ticks, entities, which players see which entities, then block entities' server tickers. */
    public void tick(java.util.function.BooleanSupplier haveTime) {
        gameTime++;
        // The day clock always advances here, where Minecraft's stops when the daylight-cycle game
        // rule is off.
        dayTime++;
        for (LevelWeather.Owner owner : LevelWeather.OWNERS) if (owner.advance(this)) break;
        List<ServerPlayer> players = players();
        // Every player must sleep here, unlike Minecraft, where the playersSleepingPercentage game
        // rule sets the share needed.
        if (!players.isEmpty() && players.stream().allMatch(ServerPlayer::isSleepingLongEnough)) {
            setDayTime((dayTime / 24000 + 1) * 24000);
            players.forEach(ServerPlayer::stopSleeping);
            for (LevelWeather.Owner owner : LevelWeather.OWNERS) owner.sleptThrough(this);
        }
        updateSkyBrightness();
        runBlockTicks();
        runRandomTicks();
        tickEntities();
        trackEntities();
        tickBlockEntities(Reg::serverTicker);
    }
    /** A player sees each other entity in this level within the tracking range; it stops when either leaves, is removed or moves out of range. */
    private void trackEntities() {
        Set<Seen> now = new LinkedHashSet<>();
        for (ServerPlayer player : players()) for (Entity entity : getAllEntities()) if (entity != player && player.distanceToSqr(entity) < TRACKING_RANGE * TRACKING_RANGE) now.add(new Seen(player, entity));
        untrack(s -> !now.contains(s));
        for (Seen s : now) if (seen.add(s)) s.entity().startSeenByPlayer(s.player());
    }
    private void untrack(Predicate<Seen> gone) { for (Seen s : List.copyOf(seen)) if (gone.test(s)) { seen.remove(s); s.entity().stopSeenByPlayer(s.player()); } }
    public void removeEntity(Entity entity) { super.removeEntity(entity); untrack(s -> s.player() == entity || s.entity() == entity); }
    /** A block set here is set in the host's client level too while the host is here, as the game's block-update packets would. */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        boolean set = super.setBlock(pos, state, flags);
        if (host() != null && Minecraft.getInstance().level != null) Minecraft.getInstance().level.setBlock(pos, state, Block.UPDATE_KNOWN_SHAPE);
        return set;
    }
    /** The host (the first player to join) while it is in this level, else null. */
    public @Nullable ServerPlayer host() { List<ServerPlayer> all = server.getPlayerList().getPlayers(); return all.isEmpty() || all.get(0).level() != this ? null : all.get(0); }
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
    /**
     * Sends nothing and returns 0 here, unlike Minecraft, which sends the particles to nearby
     * players and returns how many it sent them to.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
}
