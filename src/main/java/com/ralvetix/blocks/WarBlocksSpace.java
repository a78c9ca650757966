/*
 * Registers the war controller block and a block entity type bound only to that block, with only a
 * server tick registered.
 */
package com.ralvetix.blocks;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.machine.WarControllerBlockEntity;
import com.ralvetix.blocks.machine.WarController;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class WarBlocksSpace {

    /**
     * Hardness 10.0 with resistance 6.0, metal sound, and it needs the correct tool to drop.
     */
    public static final Reg.Handle<WarController> WAR_CONTROLLER = RalveTix.REG.blockItem(
            "war_controller", WarController::new,
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(10.0F, 6.0F)
                    .sound(SoundType.METAL)
                    .requiresCorrectToolForDrops());

    /**
     * The block handle is read inside the supplier, when the registry builds the type, so this
     * does not depend on WAR_CONTROLLER being resolved when the class loads.
     */
    public static final Reg.BeHandle<WarControllerBlockEntity> WAR_CONTROLLER_BE = RalveTix.REG.be(
            "war_controller",
            () -> new BlockEntityType<>(WarControllerBlockEntity::new, Set.<Block>of(WAR_CONTROLLER.get())))
            .ticksServerAt(BlockEntityTicks.SERVER);

    private WarBlocksSpace() {
    }
}
