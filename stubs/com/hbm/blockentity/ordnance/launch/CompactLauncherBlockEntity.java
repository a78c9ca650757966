// Stand-in for the HBM Nuclear Tech base mod (compact launcher block entities), written for this project; not that program's code.
package com.hbm.blockentity.ordnance.launch;
import com.hbm.blockentity.MachineBlockEntity;
import com.hbm.items.weapon.CustomMissilePartItem;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import org.jspecify.annotations.Nullable;
public class CompactLauncherBlockEntity extends MachineBlockEntity {
    public static final List<FuelAssociation> FUELS = new ArrayList<>();
    public CompactLauncherBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 8); }
    public static void registerFuelAssociation(FuelAssociation fuel) { FUELS.add(fuel); }
    public record FuelAssociation(CustomMissilePartItem.FuelType type, Supplier<Fluid> fuel, @Nullable Supplier<Fluid> oxidizer) {}
}
