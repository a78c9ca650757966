// Stand-in for the HBM Nuclear Tech base mod (foundry moulds), written for this project; not that program's code.
package com.hbm.blockentity.machine;
import com.hbm.blocks.ModBlockEntities;
import com.hbm.inventory.material.Material;
import com.hbm.inventory.material.MaterialShape;
import com.hbm.util.CrucibleUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;
public class FoundryMoldBlockEntity extends BlockEntity implements CrucibleUtil.Acceptor {
    public @Nullable Material material;
    public int amount;
    public FoundryMoldBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.FOUNDRY_MOLD.get(), pos, state); }
    /** A mould casts one ingot of one material. */
    public int pour(Material mat, int offered) {
        if (material != null && material != mat) return 0;
        int taken = Math.min(offered, MaterialShape.INGOT.amount(1) - amount);
        if (taken > 0) { material = mat; amount += taken; setChanged(); }
        return taken;
    }
}
