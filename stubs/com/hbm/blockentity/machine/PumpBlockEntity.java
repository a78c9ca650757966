// Stand-in for the HBM Nuclear Tech base mod (pump block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine;
import com.hbm.blockentity.MachineBlockEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public class PumpBlockEntity extends MachineBlockEntity {
    public static final List<Supplier<? extends Block>> GROUND = new ArrayList<>();
    public PumpBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 0); }
    public static void addGround(Supplier<? extends Block> block) { GROUND.add(block); }
}
