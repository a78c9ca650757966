/*
 * Registers the industry machine blocks through the shared registrar; each is given an item except
 * the hydrobay end cell. Every entry takes its properties from machine(), by method reference or
 * through a lambda. Each registration therefore gets its own Properties object whenever the
 * registrar calls for it. The handles are static final fields, created when the class first loads,
 * and the blocks behind them are reached through each handle.
 */
package com.ralvetix.blocks;

import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.machine.AlkylationBlock;
import com.ralvetix.blocks.machine.CryoDistillBlock;
import com.ralvetix.blocks.machine.DishControlBlock;
import com.ralvetix.blocks.machine.HydrobayEndCell;
import com.ralvetix.blocks.machine.HydroponicBlock;
import com.ralvetix.blocks.machine.MagmaBlock;
import com.ralvetix.blocks.machine.VacuumCircuitBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Industry machines; their block entity types are bound in IndustryBlockEntitiesSpace.
 */
public final class IndustryBlocksSpace {
    private IndustryBlocksSpace() {}

    /**
     * Hardness 10 and resistance 12, as the plain machine cells these cores stand among.
     */
    private static BlockBehaviour.Properties machine() {
        // Builds a new Properties on every call. A caller that chains more settings onto it, as
        // the end cell does with noLootTable, therefore changes only its own copy.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(10.0F, 12.0F)
                .requiresCorrectToolForDrops()
                .noOcclusion();
    }

    /**
     * Each machine entry pairs an id with a constructor reference and the shared properties
     * supplier; all six differ only in id and block class.
     */
    public static final Reg.Handle<AlkylationBlock> MACHINE_ALKYLATION = RalveTix.REG.blockItem(
            "machine_alkylation", AlkylationBlock::new, IndustryBlocksSpace::machine);

    public static final Reg.Handle<CryoDistillBlock> MACHINE_CRYO_DISTILL = RalveTix.REG.blockItem(
            "machine_cryo_distill", CryoDistillBlock::new, IndustryBlocksSpace::machine);

    public static final Reg.Handle<VacuumCircuitBlock> MACHINE_VACUUM_CIRCUIT = RalveTix.REG.blockItem(
            "machine_vacuum_circuit", VacuumCircuitBlock::new, IndustryBlocksSpace::machine);

    public static final Reg.Handle<DishControlBlock> DISH_CONTROL = RalveTix.REG.blockItem(
            "dish_control", DishControlBlock::new, IndustryBlocksSpace::machine);

    public static final Reg.Handle<MagmaBlock> MACHINE_MAGMA = RalveTix.REG.blockItem(
            "machine_magma", MagmaBlock::new, IndustryBlocksSpace::machine);

    /**
     * The core of the hydrobay. Its end cell below uses the same machine properties, but its
     * lambda adds noLootTable on top.
     */
    public static final Reg.Handle<HydroponicBlock> HYDROBAY = RalveTix.REG.blockItem(
            "hydrobay", HydroponicBlock::new, IndustryBlocksSpace::machine);

    /**
     * A cell of the hydrobay, placed only by its core, so it gets no item.
     */
    public static final Reg.Handle<HydrobayEndCell> HYDROBAY_END_CELL = RalveTix.REG.block(
            "hydrobay_end_cell", HydrobayEndCell::new, () -> machine().noLootTable());
}
