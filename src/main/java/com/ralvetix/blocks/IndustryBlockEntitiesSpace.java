/*
 * Declares the block entity types for six industry machines through RalveTix.REG.be, and each type
 * is tied to exactly one block from IndustryBlocksSpace. Each BlockEntityType is built inside a
 * supplier, so the matching block handle is read only when the type is created, after the blocks
 * exist. Four types tick on the server only; magma ticks on both the server and the client; dish
 * control has no ticker set.
 */
package com.ralvetix.blocks;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.machine.AlkylationBlockEntity;
import com.ralvetix.blockentity.machine.CryoDistillBlockEntity;
import com.ralvetix.blockentity.machine.DishControlBlockEntity;
import com.ralvetix.blockentity.machine.HydroponicBlockEntity;
import com.ralvetix.blockentity.machine.MagmaBlockEntity;
import com.ralvetix.blockentity.machine.VacuumCircuitBlockEntity;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class IndustryBlockEntitiesSpace {

    /**
     * The explicit Set.<Block>of gives a Set<Block>, the type that the BlockEntityType constructor
     * takes, whatever subclass the machine block is.
     */
    public static final Reg.BeHandle<AlkylationBlockEntity> ALKYLATION =
            RalveTix.REG.be("machine_alkylation",
                    () -> new BlockEntityType<>(AlkylationBlockEntity::new,
                            Set.<Block>of(IndustryBlocksSpace.MACHINE_ALKYLATION.get())))
                    .ticksServerAt(BlockEntityTicks.SERVER);

    public static final Reg.BeHandle<CryoDistillBlockEntity> CRYO_DISTILL =
            RalveTix.REG.be("machine_cryo_distill",
                    () -> new BlockEntityType<>(CryoDistillBlockEntity::new,
                            Set.<Block>of(IndustryBlocksSpace.MACHINE_CRYO_DISTILL.get())))
                    .ticksServerAt(BlockEntityTicks.SERVER);

    public static final Reg.BeHandle<VacuumCircuitBlockEntity> VACUUM_CIRCUIT =
            RalveTix.REG.be("machine_vacuum_circuit",
                    () -> new BlockEntityType<>(VacuumCircuitBlockEntity::new,
                            Set.<Block>of(IndustryBlocksSpace.MACHINE_VACUUM_CIRCUIT.get())))
                    .ticksServerAt(BlockEntityTicks.SERVER);

    /**
     * This one has no ticksServerAt or ticksClientAt call, so unlike the others it gets no tick
     * level here.
     */
    public static final Reg.BeHandle<DishControlBlockEntity> DISH_CONTROL =
            RalveTix.REG.be("dish_control",
                    () -> new BlockEntityType<>(DishControlBlockEntity::new,
                            Set.<Block>of(IndustryBlocksSpace.DISH_CONTROL.get())));

    /**
     * Magma is the only type that also ticks on the client, at BlockEntityTicks.CLIENT.
     */
    public static final Reg.BeHandle<MagmaBlockEntity> MAGMA =
            RalveTix.REG.be("machine_magma",
                    () -> new BlockEntityType<>(MagmaBlockEntity::new,
                            Set.<Block>of(IndustryBlocksSpace.MACHINE_MAGMA.get())))
                    .ticksServerAt(BlockEntityTicks.SERVER)
                    .ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<HydroponicBlockEntity> HYDROBAY =
            RalveTix.REG.be("hydrobay",
                    () -> new BlockEntityType<>(HydroponicBlockEntity::new,
                            Set.<Block>of(IndustryBlocksSpace.HYDROBAY.get())))
                    .ticksServerAt(BlockEntityTicks.SERVER);

    /**
     * Only static handles live here, so the class is never instantiated.
     */
    private IndustryBlockEntitiesSpace() {
    }
}
