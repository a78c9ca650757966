// Stand-in for Minecraft (blocks), written for this project; not that program's code.
package net.minecraft.world.level.block;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jspecify.annotations.Nullable;
public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_KNOWN_SHAPE = 16, UPDATE_ALL = 3;
    public static final StateIds BLOCK_STATE_REGISTRY = new StateIds();
    public static final class StateIds {
        private final Map<BlockState, Integer> ids = new HashMap<>();
        /**
         * Ids are handed out in the order states are first asked for, so a state's number depends
         * on call order. Minecraft fixes them when the block registry is built.
         */
        public int getId(BlockState state) { return ids.computeIfAbsent(state, s -> ids.size()); }
    }
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;
    private final Holder.Reference<Block> holder = new Holder.Reference<>(null, this);
    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(b);
        stateDefinition = b.create(m -> new BlockState(this, m));
        defaultState = stateDefinition.any();
    }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    public final BlockState defaultBlockState() { return defaultState; }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public Holder.Reference<Block> builtInRegistryHolder() { return BuiltInRegistries.BLOCK.wrapAsHolder(this) instanceof Holder.Reference<Block> r ? r : holder; }
    public String getDescriptionId() { return "block." + String.valueOf(BuiltInRegistries.BLOCK.getKey(this)).replace(':', '.'); }
    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }
    public @Nullable BlockState getStateForPlacement(net.minecraft.world.item.context.BlockPlaceContext context) { return defaultBlockState(); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0); }
    /**
     * Only the level goes into the loot parameters here. pos and blockEntity are ignored, while
     * Minecraft also passes the origin and block entity to the loot table.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity) { return state.getBlock().getDrops(state, new LootParams.Builder(level)); }
    /**
     * entity and tool are ignored, so they never reach the loot context as they do in Minecraft.
     */
    public static void dropResources(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity blockEntity, @Nullable Entity entity, ItemStack tool) { for (ItemStack s : getDrops(state, level, pos, blockEntity)) popResource(level, pos, s); }
    /**
     * The stack always spawns at the block's exact centre, with no random offset. Unlike
     * Minecraft, there is no client-side check and no tile-drop game rule check.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) { if (!stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack)); }
}
