// Stand-in for Minecraft (block states), written for this project; not that program's code.
package net.minecraft.world.level.block.state;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jspecify.annotations.Nullable;
public final class BlockState {
    /**
     * Decoding reads only the Name entry and gives that block's default state. Minecraft's codec
     * also applies the Properties entry.
     */
    public static final Codec<BlockState> CODEC = Codec.of(v -> v, o -> o instanceof Map<?, ?> m ? BuiltInRegistries.BLOCK.getValue(Identifier.parse((String) m.get("Name"))).defaultBlockState() : (BlockState) o);
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }
    private BlockBehaviour.Properties p() { return ((BlockBehaviour) block).properties; }
    /** A player's use of an item on this block: the block's item use, or its use without an item when that passes it on, and the item's own use on the block when the block passes; a sneaking player's item skips the block. */
    public net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.item.ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        // Minecraft's BlockState.useItemOn only forwards to the block. There, the player's game
        // mode does the sneak check and the fallbacks below.
        net.minecraft.world.InteractionResult r = player.isSecondaryUseActive() && !stack.isEmpty() ? net.minecraft.world.InteractionResult.PASS : getBlock().useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
        if (r == net.minecraft.world.InteractionResult.TRY_WITH_EMPTY_HAND) r = getBlock().useWithoutItem(this, level, hit.getBlockPos(), player, hit);
        return r == net.minecraft.world.InteractionResult.PASS && !stack.isEmpty() ? stack.getItem().useOn(new net.minecraft.world.item.context.UseOnContext(level, player, hand, stack, hit)) : r;
    }
    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean is(TagKey<Block> tag) { return block.builtInRegistryHolder().is(tag); }
    public boolean is(HolderSet<Block> set) { return set.contains(block.builtInRegistryHolder()); }
    public boolean isAir() { return ((BlockBehaviour) block).air; }
    public FluidState getFluidState() { return block.getFluidState(this); }
    public boolean canBeReplaced() { return p().replaceable || isAir(); }
    public boolean requiresCorrectToolForDrops() { return p().requiresTool; }
    public boolean isSolid() { return p().forceSolid || block.hasCollision && !isAir(); }
    public boolean isSolidRender() { return isSolid() && p().canOcclude; }
    public int getLightEmission() { return p().lightEmission.applyAsInt(this); }
    public int getLightDampening() { return block.getLightDampening(this); }
    public MapColor getMapColor(BlockGetter level, BlockPos pos) { return p().mapColor; }
    /**
     * This always returns HARP. Minecraft returns the instrument set in the block's properties.
     */
    public NoteBlockInstrument instrument() { return NoteBlockInstrument.HARP; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return p().destroyTime; }
    public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) { return p().isRedstoneConductor.test(this, level, pos); }
    public boolean isSuffocating(BlockGetter level, BlockPos pos) { return p().isSuffocating.test(this, level, pos); }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return block.getCollisionShape(this, level, pos, CollisionContext.empty()); }
    public boolean canSurvive(LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }
    public boolean isRandomlyTicking() { return getBlock().properties().isRandomlyTicking; }
    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { block.randomTick(this, level, pos, random); }
    public void tick(ServerLevel level, BlockPos pos, RandomSource random) { block.tick(this, level, pos, random); }
    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) { block.neighborChanged(this, level, pos, neighborBlock, orientation, movedByPiston); }
    public void onExplosionHit(ServerLevel level, BlockPos pos, net.minecraft.world.level.Explosion explosion, java.util.function.BiConsumer<net.minecraft.world.item.ItemStack, BlockPos> onHit) { block.onExplosionHit(this, level, pos, explosion, onHit); }
    public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) { block.affectNeighborsAfterRemoval(this, level, pos, movedByPiston); }
    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) { return block.updateShape(this, level, ticks, pos, direction, neighborPos, neighborState, random); }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) { Comparable<?> v = values.get(p); if (v == null) throw new IllegalArgumentException("No property " + p + " on " + block); return (T) v; }
    /**
     * Minecraft returns shared, prebuilt state instances and throws on a value the property does
     * not allow. This makes a new state for any value, so states must be compared with equals, not
     * ==.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("No property " + p + " on " + block);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values); m.put(p, v); return new BlockState(block, m);
    }
    public <T extends Comparable<T>> BlockState cycle(Property<T> p) { List<T> all = p.getPossibleValues(); return setValue(p, all.get((all.indexOf(getValue(p)) + 1) % all.size())); }
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
}
