// Stand-in for the HBM Nuclear Tech base mod (furnace block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine.thermal;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.util.Hook;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class BrickFurnaceBlockEntity extends MachineBlockEntity {
    public static final Hook<ToIntFunction<ItemStack>> EXTRA_SPEED = new Hook<>();
    public BrickFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 5); }
}
