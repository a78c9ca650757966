// Stand-in for the HBM Nuclear Tech base mod (world generation), written for this project; not that program's code.
package com.hbm.world.bulk;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
public interface BulkBindings {
    Class<?>[] types();
    default boolean relevant(int bucket, BlockState state) { return false; }
    default boolean cell(int bucket, BlockState state) { return false; }
    default boolean capture(int bucket, ServerLevel level, BlockPos pos, BlockState state, CompoundTag data, Consumer<BlockPos> additionalDamagedCells) { return false; }
    default void blockPublished(int bucket, ServerLevel level, BlockPos pos, BlockState state, CompoundTag me) {}
    default void clearInventory(int bucket, BlockEntity tile) {}
    default void forgetDrops(int bucket, BlockEntity tile) {}
}
