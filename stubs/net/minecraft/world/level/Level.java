// Stand-in for Minecraft (level), written for this project; not that program's code.
package net.minecraft.world.level;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import com.hbm.api.environment.AtmosphereLayers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import org.jspecify.annotations.Nullable;
/**
 * Holds the world in memory: block states sit in a map by packed position, block entities and
 * entities sit in maps, and there are no chunks, light engine or saved data as in the game's
 * level.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    private static ResourceKey<Level> key(String p) { return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(p)); }
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
    private final Map<Long, BlockState> states = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Set<Long> sections = new LinkedHashSet<>();
    private final ResourceKey<Level> dimension;
    public final boolean isClientSide;
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private @Nullable EnvironmentAttributeSystem environmentAttributes;
    private final RegistryAccess registryAccess = new RegistryAccess(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.FLUID, BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE);
    protected DimensionType dimensionType = DimensionType.DEFAULT;
    protected @Nullable BiomeManager biomeManager;
    protected Difficulty difficulty = Difficulty.NORMAL;
    protected long gameTime, dayTime;
    protected int skyDarken;
    protected float rainLevel, thunderLevel;
    protected Level(ResourceKey<Level> dimension, boolean client) { this.dimension = dimension; this.isClientSide = client; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return dimensionType; }
    public boolean isClientSide() { return isClientSide; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public int getMinY() { return dimensionType.minY(); }
    public int getHeight() { return dimensionType.height(); }
    /**
     * Always null here, even for a server level, where the game gives its server.
     */
    public @Nullable MinecraftServer getServer() { return null; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }
    /** The game's base layers (the sun's angle in degrees, 0 at noon, from the day time; the sky's light from the sun's height, dimmed by rain and thunder; the sky's colour, plains' blue by the sun's height), then the base mod's layers for levels they claim. */
    public EnvironmentAttributeSystem environmentAttributes() {
        if (environmentAttributes == null) {
            EnvironmentAttributeSystem.Builder b = EnvironmentAttributeSystem.builder().addTimeBasedLayer(EnvironmentAttributes.SUN_ANGLE, (base, tick) -> sunAngle())
                .addTimeBasedLayer(EnvironmentAttributes.SKY_LIGHT_FACTOR, (base, tick) -> base * daylight() * (1 - rainLevel / 4) * (1 - thunderLevel / 4))
                .addTimeBasedLayer(EnvironmentAttributes.SKY_COLOR, (base, tick) -> new org.joml.Vector3f(0x78 / 255F, 0xA7 / 255F, 1F).mul(daylight()));
            for (AtmosphereLayers.Provider p : AtmosphereLayers.PROVIDERS) if (p.claims(this)) p.addLayers(b, this);
            environmentAttributes = b.build(this);
        }
        return environmentAttributes;
    }
    public long getDayTime() { return dayTime; }
    /** 1 by day, 0 by night, from the sun's height. */
    private float daylight() { return Math.clamp(0.5F + 2 * (float) Math.cos(Math.toRadians(sunAngle())), 0F, 1F); }
    /** The sun's angle in degrees, 0 at noon, from the day time. */
    private float sunAngle() { return Math.floorMod(dayTime - 6000, 24000) * 360F / 24000; }
    public Difficulty getDifficulty() { return difficulty; }
    public Holder<Biome> getBiome(BlockPos pos) { return biomeManager.getBiome(pos); }
    public int getSkyDarken() { return skyDarken; }
    /** The sky's darkening, 0 (full light) to 11, from the level's sky light factor. */
    protected void updateSkyBrightness() { skyDarken = Math.round((1 - environmentAttributes().getValue(EnvironmentAttributes.SKY_LIGHT_FACTOR, net.minecraft.world.phys.Vec3.ZERO)) * 11); }
    public float getRainLevel(float partialTick) { return rainLevel; }
    public float getThunderLevel(float partialTick) { return thunderLevel; }
    public void setRainLevel(float level) { rainLevel = level; }
    public void setThunderLevel(float level) { thunderLevel = level; }
    /**
     * An unset position reads as air, even outside the build height, where the game gives void
     * air.
     */
    public BlockState getBlockState(BlockPos pos) { BlockState s = states.get(pos.asLong()); return s == null ? Blocks.AIR.defaultBlockState() : s; }
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos.asLong()); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        long k = pos.asLong();
        BlockState old = getBlockState(pos);
        if (state.isAir()) states.remove(k); else { states.put(k, state); sections.add(BlockPos.asLong(pos.getX() & ~15, pos.getY() & ~15, pos.getZ() & ~15)); }
        BlockEntity be = blockEntities.get(k);
        if (be != null && old.getBlock() != state.getBlock()) { be.setRemoved(); com.hbm.capability.ForeignBridges.removed(be); blockEntities.remove(k); be = null; }
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb) { BlockEntity n = eb.newBlockEntity(pos.immutable(), state); if (n != null) setBlockEntity(n); }
        if (this instanceof net.minecraft.server.level.ServerLevel server && old != state) com.hbm.api.environment.Environment.provider.blockChanged(server, pos.immutable(), old, state);
        // the block that was here hears of its removal, as a multiblock's core or cell takes the rest down
        if (this instanceof net.minecraft.server.level.ServerLevel server && old.getBlock() != state.getBlock()) old.affectNeighborsAfterRemoval(server, pos.immutable(), false);
        // Gives true when nothing changed, where the game's setBlock gives false.
        if (old.equals(state)) return true;
        // the neighbours hear of the change, then each takes the shape it has beside the new block
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) for (Direction d : Direction.values()) getBlockState(pos.relative(d)).handleNeighborChanged(this, pos.relative(d), state.getBlock(), null, false);
        // Shape updates recurse here with no depth limit, unlike the game's default of 512.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            BlockState was = getBlockState(n), shaped = was.updateShape(this, this, n, d.getOpposite(), pos, state, random);
            if (!shaped.equals(was)) setBlock(n, shaped, flags & ~Block.UPDATE_NEIGHBORS);
        }
        return true;
    }
    /**
     * Passengers also tick here on their own, while the game ticks a passenger only through its
     * vehicle.
     */
    protected void tickEntities() {
        for (Entity e : List.copyOf(entities.values())) { if (e.level() != this) continue; if (!e.isRemoved()) { e.tick(); e.getPassengers().forEach(e::positionRider); } if (e.isRemoved()) removeEntity(e); }
    }
    protected void tickBlockEntities(java.util.function.Function<BlockEntity, java.util.function.@Nullable Consumer<BlockEntity>> tickers) {
        for (BlockEntity be : List.copyOf(blockEntities.values())) { java.util.function.Consumer<BlockEntity> t = tickers.apply(be); if (t != null && !be.isRemoved()) t.accept(be); }
    }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    /**
     * Checks only the height, where the game also needs the chunk loaded.
     */
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos.getY()); }
    private record ScheduledTick(BlockPos pos, Block block, long due) {}
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    /**
     * A repeat for the same place and block is added again, while the game keeps one.
     */
    public void scheduleTick(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay)); }
    protected void runBlockTicks() {
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.due() <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick t : due) if (getBlockState(t.pos()).is(t.block())) getBlockState(t.pos()).tick((net.minecraft.server.level.ServerLevel) this, t.pos(), random);
    }
    /** Each section that has held blocks takes three random ticks a tick, at random places in it; a block there that ticks randomly runs its random tick. */
    protected void runRandomTicks() {
        for (long s : List.copyOf(sections)) for (int i = 0; i < 3; i++) {
            BlockPos p = BlockPos.of(s).offset(random.nextInt(16), random.nextInt(16), random.nextInt(16));
            BlockState state = getBlockState(p);
            if (state.isRandomlyTicking()) state.randomTick((net.minecraft.server.level.ServerLevel) this, p, random);
        }
    }
    /**
     * The moving flag is ignored here, while the game adds its piston-move flag.
     */
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL); }
    /**
     * The drop argument is ignored, and there are no drops, sound or particles as in the game.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop) { if (getBlockState(pos).isAir()) return false; return removeBlock(pos, false); }
    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos().asLong(), be);
        // the base mod's power graph loads its residents, its machines among them
        if (this instanceof net.minecraft.server.level.ServerLevel server && be instanceof com.hbm.blockentity.GraphResident r) r.onGraphLoad(server);
    }
    /** Sets this level's blocks that hold block entities in the client's level, as the game sends a level's chunks to a client; the client makes its own block entities. */
    public void sendBlockEntityBlocks(Level client) { for (BlockEntity be : List.copyOf(blockEntities.values())) client.setBlock(be.getBlockPos(), be.getBlockState(), Block.UPDATE_KNOWN_SHAPE); }
    /**
     * A new LevelChunk on every call, not the game's one loaded chunk.
     */
    public LevelChunk getChunk(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z)); }
    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    /**
     * Sky light is 15 or 0, and block light is only the block's own emission, with no spread.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY ? (pos.getY() >= getChunkAt(pos).getSkyLightSources().getLowestSourceY(pos.getX(), pos.getZ()) ? 15 : 0) : getBlockState(pos).getLightEmission(); }
    /**
     * Only an adjacent redstone block counts, where the game asks each neighbour for its signal.
     */
    public boolean hasNeighborSignal(BlockPos pos) { for (Direction d : Direction.values()) if (getBlockState(pos.relative(d)).is(Blocks.REDSTONE_BLOCK)) return true; return false; }
    public boolean addFreshEntity(Entity entity) { entities.put(entity.getId(), entity); if (this instanceof net.minecraft.server.level.ServerLevel server) net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, server); return true; }
    public void removeEntity(Entity entity) { if (entities.remove(entity.getId()) != null && this instanceof net.minecraft.server.level.ServerLevel server) net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, server); }
    public @Nullable Entity getEntity(int id) { return entities.get(id); }
    public @Nullable Entity getEntity(UUID id) { for (Entity e : entities.values()) if (e.getUUID().equals(id)) return e; return null; }
    public Iterable<Entity> getAllEntities() { return entities.values(); }
    public List<Entity> getEntities(@Nullable Entity except, AABB box) { List<Entity> r = new ArrayList<>(); for (Entity e : entities.values()) if (e != except && e.getBoundingBox().intersects(box)) r.add(e); return r; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) { List<T> r = new ArrayList<>(); for (Entity e : entities.values()) if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) r.add(type.cast(e)); return r; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public List<? extends Player> players() { List<Player> r = new ArrayList<>(); for (Entity e : entities.values()) if (e instanceof Player p) r.add(p); return r; }
    public @Nullable Player getNearestPlayer(double x, double y, double z, double range, @Nullable Predicate<Entity> filter) {
        Player best = null; double bd = range < 0 ? Double.MAX_VALUE : range * range;
        for (Player p : players()) { double d = p.distanceToSqr(x, y, z); if (d < bd && (filter == null || filter.test(p))) { bd = d; best = p; } }
        return best;
    }
    /**
     * Ignores fire, and hurts by distance alone, without the game's check of how exposed the
     * entity is.
     */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        if (!(this instanceof net.minecraft.server.level.ServerLevel server)) return;
        for (net.minecraft.world.entity.LivingEntity e : getEntitiesOfClass(net.minecraft.world.entity.LivingEntity.class, AABB.ofSize(new net.minecraft.world.phys.Vec3(x, y, z), 4 * radius, 4 * radius, 4 * radius))) {
            double impact = 1 - Math.sqrt(e.distanceToSqr(x, y, z)) / (2 * radius);
            if (impact > 0) e.hurtServer(server, damageSources.explosion(source, source), (float) ((impact * impact + impact) / 2 * 7 * 2 * radius + 1));
        }
        if (interaction == ExplosionInteraction.NONE) return;
        int r = (int) Math.ceil(radius);
        Explosion explosion = new Explosion() {};
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            // Breaks every block in the sphere below the resistance limit, instead of tracing
            // weakening rays as the game does.
            if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
            p.set(Math.floor(x) + dx, Math.floor(y) + dy, Math.floor(z) + dz);
            BlockState s = getBlockState(p);
            // each block the blast breaks takes the hit itself, its drops falling where it was
            if (!s.isAir() && s.getBlock().getExplosionResistance() < radius * 30) s.onExplosionHit(server, p.immutable(), explosion, (stack, at) -> Block.popResource(this, at, stack));
        }
    }
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { explode(source, x, y, z, radius, false, interaction); }
    /**
     * Particles, sounds and level events do nothing in this stub.
     */
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {}
    public void addParticle(ParticleOptions options, boolean force, boolean decreased, double x, double y, double z, double dx, double dy, double dz) {}
    public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void levelEvent(int type, BlockPos pos, int data) {}
}
