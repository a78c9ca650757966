// Stand-in for the HBM Nuclear Tech base mod (block entity registry), written for this project; not that program's code.
package com.hbm.blocks;
import com.hbm.blockentity.PlushieBlockEntity;
import com.hbm.blockentity.machine.FoundryMoldBlockEntity;
import com.hbm.blockentity.network.pneumatic.PneumaticTubeBlockEntity;
import com.hbm.blockentity.machine.LPW2BlockEntity;
import com.hbm.blockentity.machine.storage.CapacitorBlockEntity;
import com.hbm.blockentity.machine.thermal.LeviathanTurbineBlockEntity;
import com.hbm.blockentity.machine.thermal.PoweredCondenserBlockEntity;
import com.hbm.registration.Reg;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
public final class ModBlockEntities {
    static final Reg.Namespace HBM = Reg.in("hbm", ModBlockEntities.class);
    public static final Reg.BeHandle<CapacitorBlockEntity> CAPACITOR = HBM.be("capacitor", () -> new BlockEntityType<>(CapacitorBlockEntity::new, Set.of()));
    public static final Reg.BeHandle<LPW2BlockEntity> LPW2 = HBM.be("machine_lpw2", () -> new BlockEntityType<>(LPW2BlockEntity::new, Set.of()));
    public static final Reg.BeHandle<LeviathanTurbineBlockEntity> CHUNGUS = HBM.be("machine_chungus", () -> new BlockEntityType<>(LeviathanTurbineBlockEntity::new, Set.of()));
    public static final Reg.BeHandle<PoweredCondenserBlockEntity> CONDENSER_POWERED = HBM.be("machine_condenser_powered", () -> new BlockEntityType<>(PoweredCondenserBlockEntity::new, Set.of()));
    public static final Reg.BeHandle<PlushieBlockEntity> PLUSHIE = HBM.be("plushie", () -> new BlockEntityType<>(PlushieBlockEntity::new, Set.of(ModBlocks.PLUSHIE.get())));
    public static final Reg.BeHandle<PneumaticTubeBlockEntity> PNEUMATIC_TUBE = HBM.be("pneumatic_tube", () -> new BlockEntityType<>(PneumaticTubeBlockEntity::new, Set.of(ModBlocks.PNEUMATIC_TUBE.get())));
    public static final Reg.BeHandle<FoundryMoldBlockEntity> FOUNDRY_MOLD = HBM.be("foundry_mold", () -> new BlockEntityType<>(FoundryMoldBlockEntity::new, Set.of(ModBlocks.FOUNDRY_MOLD.get())));
    public static final Reg.BeHandle<CargoElevatorBlockEntity> CARGO_ELEVATOR = HBM.be("cargo_elevator", () -> new BlockEntityType<>(CargoElevatorBlockEntity::new, Set.of()));
    public static class CargoElevatorBlockEntity extends BlockEntity {
        public CargoElevatorBlockEntity(BlockPos pos, BlockState state) { super(CARGO_ELEVATOR.get(), pos, state); }
    }
}
