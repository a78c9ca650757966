// Stand-in for the HBM Nuclear Tech base mod (bulk world edits), written for this project; not that program's code.
package com.hbm.world.bulk;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ServiceLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
public final class BulkOperations {
    /** The published bindings, looked up once. */
    static List<BulkBindings> bindings;
    static List<BulkBindings> bindings() {
        if (bindings == null) bindings = ServiceLoader.load(BulkBindings.class).stream().map(ServiceLoader.Provider::get).toList();
        return bindings;
    }
    /** Clears a box without drops: each bound block entity forgets its drops and inventory, each relevant core takes its cells along. */
    public static void clear(ServerLevel level, BlockPos from, BlockPos to) {
        List<BlockPos> doomed = new ArrayList<>();
        for (int x = from.getX(); x <= to.getX(); x++) for (int y = from.getY(); y <= to.getY(); y++) for (int z = from.getZ(); z <= to.getZ(); z++) doomed.add(new BlockPos(x, y, z));
        for (int i = 0; i < doomed.size(); i++) {
            BlockPos pos = doomed.get(i);
            BlockState state = level.getBlockState(pos);
            BlockEntity be = level.getBlockEntity(pos);
            for (BulkBindings b : bindings()) {
                List<Class<?>> types = Arrays.asList(b.types());
                int bucket = types.indexOf(state.getBlock().getClass());
                if (bucket >= 0 && b.relevant(bucket, state)) b.capture(bucket, level, pos, state, new CompoundTag(), cell -> { if (!doomed.contains(cell)) doomed.add(cell.immutable()); });
                if (be != null && (bucket = types.indexOf(be.getClass())) >= 0) { b.forgetDrops(bucket, be); b.clearInventory(bucket, be); }
            }
            if (!state.isAir()) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
