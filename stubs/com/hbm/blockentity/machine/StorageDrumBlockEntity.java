// Stand-in for the HBM Nuclear Tech base mod (storage drum block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine;
import com.hbm.blockentity.MachineBlockEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class StorageDrumBlockEntity extends MachineBlockEntity {
    public static final List<DecayExtension> DECAY = new ArrayList<>();
    public StorageDrumBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 24); }
    public static void registerDecay(DecayExtension[] entries) { DECAY.addAll(List.of(entries)); }
    public record DecayExtension(Supplier<? extends Item> input, Supplier<ItemStack> output, int count, int liquid, int gas) {}
}
