// Stand-in for Minecraft (block behaviour), written for this project; not that program's code.
package net.minecraft.world.level.block.state;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jspecify.annotations.Nullable;
public abstract class BlockBehaviour {
    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }
    public interface StateArgumentPredicate<A> { boolean test(BlockState state, BlockGetter level, BlockPos pos, A arg); }
    protected final Properties properties;
    protected final boolean hasCollision;
    final boolean air;
    protected BlockBehaviour(Properties properties) { this.properties = properties; this.hasCollision = properties.hasCollision; this.air = properties.isAir; }
    public Properties properties() { return properties; }
    public float getExplosionResistance() { return properties.explosionResistance; }
    public float getFriction() { return properties.friction; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) { return state; }
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, @Nullable Orientation orientation, boolean movedByPiston) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    /**
     * Minecraft's randomTick does nothing by default. Here it runs tick, so a block with
     * randomTicks() that overrides tick also gets that tick on random ticks.
     */
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { tick(state, level, pos, random); }
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}
    /**
     * The explosion and onHit are ignored here. Minecraft's version also gathers the block's loot
     * drops and hands them to onHit before it clears the block.
     */
    protected void onExplosionHit(BlockState state, ServerLevel level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> onHit) { if (!state.isAir()) level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {}
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.TRY_WITH_EMPTY_HAND; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return hasCollision ? getShape(state, level, pos, context) : Shapes.empty(); }
    /**
     * Minecraft returns 15 for a solid-render state, and otherwise 0 or 1 depending on whether
     * skylight passes down. This version has no case that gives 1.
     */
    protected int getLightDampening(BlockState state) { return properties.canOcclude && hasCollision ? 15 : 0; }
    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }
    /**
     * Minecraft rolls the block's loot table from params. Here params is ignored, and a block
     * without noLootTable drops one item of itself.
     */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) { return state.isAir() || properties.noLoot ? List.of() : List.of(new ItemStack(state.getBlock())); }
    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        float destroyTime, explosionResistance, friction = 0.6F;
        boolean hasCollision = true, isAir, requiresTool, canOcclude = true, isRandomlyTicking, replaceable, ignitedByLava, forceSolid, noLoot, liquid;
        SoundType soundType = SoundType.STONE;
        PushReaction pushReaction = PushReaction.NORMAL;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        /**
         * Minecraft's defaults test the collision shape: a full block, and for spawning also a
         * sturdy top face and low light. These test only hasCollision and canOcclude.
         */
        StatePredicate isRedstoneConductor = (s, l, p) -> s.getBlock().hasCollision, isSuffocating = (s, l, p) -> s.getBlock().hasCollision && s.getBlock().properties.canOcclude;
        StateArgumentPredicate<?> isViewBlocking = (s, l, p, a) -> s.getBlock().hasCollision && s.getBlock().properties.canOcclude;
        StateArgumentPredicate<EntityType<?>> isValidSpawn = (s, l, p, t) -> s.getBlock().hasCollision;
        public static Properties of() { return new Properties(); }
        public Properties mapColor(MapColor c) { mapColor = c; return this; }
        public Properties strength(float time, float resistance) { destroyTime = time; explosionResistance = resistance; return this; }
        public Properties strength(float s) { return strength(s, s); }
        public Properties instabreak() { return strength(0.0F); }
        public Properties sound(SoundType s) { soundType = s; return this; }
        public Properties noCollision() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties friction(float f) { friction = f; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties forceSolidOn() { forceSolid = true; return this; }
        public Properties noLootTable() { noLoot = true; return this; }
        public Properties requiresCorrectToolForDrops() { requiresTool = true; return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
        public Properties pushReaction(PushReaction r) { pushReaction = r; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties isRedstoneConductor(StatePredicate p) { isRedstoneConductor = p; return this; }
        public Properties isSuffocating(StatePredicate p) { isSuffocating = p; return this; }
        public Properties isViewBlocking(StateArgumentPredicate<?> p) { isViewBlocking = p; return this; }
        public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> p) { isValidSpawn = p; return this; }
    }
}
