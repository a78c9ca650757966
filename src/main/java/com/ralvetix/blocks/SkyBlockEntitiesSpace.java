/*
 * Registers the block entity types for the Dyson machines and the orrery with the shared RalveTix
 * registry, binding each type to exactly one block from SkyBlocksSpace. Each type is built inside
 * a supplier, so SkyBlocksSpace handles are read only when the registry invokes that supplier, not
 * when this class loads. Tick hooks are chained per type: the TU converter and the orrery get none
 * here, the HE converter gets only a server hook, and the other three get both server and client
 * hooks.
 */
package com.ralvetix.blocks;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.deco.OrreryBlockEntity;
import com.ralvetix.blockentity.machine.DysonConverterAnatmogenesisBlockEntity;
import com.ralvetix.blockentity.machine.DysonConverterHEBlockEntity;
import com.ralvetix.blockentity.machine.DysonConverterTUBlockEntity;
import com.ralvetix.blockentity.machine.DysonLauncherBlockEntity;
import com.ralvetix.blockentity.machine.DysonReceiverBlockEntity;

import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Block entity type registry for deferred loading.
 */
public final class SkyBlockEntitiesSpace {
    private SkyBlockEntitiesSpace() {}

    /**
     * The set passed to BlockEntityType lists the blocks that may host this entity, so a new block
     * meant to carry a launcher entity must have its handle added to this set.
     */
    public static final Reg.BeHandle<DysonLauncherBlockEntity> DYSON_LAUNCHER = RalveTix.REG.be(
            "dyson_launcher",
            () -> new BlockEntityType<>(DysonLauncherBlockEntity::new, Set.of(SkyBlocksSpace.DYSON_LAUNCHER.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    /**
     * The only difference from the launcher's chain is the SERVER_WITH_SOUND server hook in place
     * of SERVER.
     */
    public static final Reg.BeHandle<DysonReceiverBlockEntity> DYSON_RECEIVER = RalveTix.REG.be(
            "dyson_receiver",
            () -> new BlockEntityType<>(DysonReceiverBlockEntity::new, Set.of(SkyBlocksSpace.DYSON_RECEIVER.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER_WITH_SOUND)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<DysonConverterTUBlockEntity> DYSON_CONVERTER_TU = RalveTix.REG.be(
            "dyson_converter_tu",
            () -> new BlockEntityType<>(DysonConverterTUBlockEntity::new, Set.of(SkyBlocksSpace.DYSON_CONVERTER_TU.get()))
    );

    public static final Reg.BeHandle<DysonConverterHEBlockEntity> DYSON_CONVERTER_HE = RalveTix.REG.be(
            "dyson_converter_he",
            () -> new BlockEntityType<>(DysonConverterHEBlockEntity::new, Set.of(SkyBlocksSpace.DYSON_CONVERTER_HE.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER);

    public static final Reg.BeHandle<DysonConverterAnatmogenesisBlockEntity> DYSON_CONVERTER_ANATMOGENESIS = RalveTix.REG.be(
            "dyson_converter_anatmogenesis",
            () -> new BlockEntityType<>(DysonConverterAnatmogenesisBlockEntity::new, Set.of(SkyBlocksSpace.DYSON_CONVERTER_ANATMOGENESIS.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<OrreryBlockEntity> ORRERY = RalveTix.REG.be(
            "orrery",
            () -> new BlockEntityType<>(OrreryBlockEntity::new, Set.of(SkyBlocksSpace.ORRERY.get()))
    );
}
