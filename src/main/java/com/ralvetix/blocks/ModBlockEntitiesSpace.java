/*
 * Registers the milk reformer's block entity type, bound only to the reformer block, and has it
 * tick on the server.
 */
package com.ralvetix.blocks;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.machine.MilkReformerBlockEntity;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Block entity types for the blocks in ModBlocksSpace.
 */
public final class ModBlockEntitiesSpace {
    private ModBlockEntitiesSpace() {}

    /**
     * The block is fetched inside the supplier, so it is read only when the registrar builds the
     * type. Set.of with one block means no other block can host this entity.
     */
    public static final Reg.BeHandle<MilkReformerBlockEntity> MILK_REFORMER = RalveTix.REG.be(
            "machine_milk_reformer",
            () -> new BlockEntityType<>(MilkReformerBlockEntity::new,
                    Set.<Block>of(ModBlocksSpace.MACHINE_MILK_REFORMER.get())))
            .ticksServerAt(BlockEntityTicks.SERVER);
}
