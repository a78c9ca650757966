// Stand-in for the HBM Nuclear Tech base mod (sawmill block entities), written for this project; not that program's code.
package com.hbm.blockentity.machine.thermal;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.util.Hook;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
public class TimberSawBlockEntity extends MachineBlockEntity {
    public static final Hook<CuttingRule> CUTTING = new Hook<>();
    public TimberSawBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 3); }
    public interface CuttingRule {
        @Nullable ItemStack output(ItemStack input);
        float sawdust(ItemStack input, ItemStack result, float chance);
    }
}
