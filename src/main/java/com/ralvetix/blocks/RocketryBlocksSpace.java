/*
 * Registers the rocketry machine blocks and then a block entity type for each. Every type is bound
 * to exactly one block by a single-element Set. The type suppliers read the block handles with
 * get(), so each block is looked up only when its type is built. The launch pad and the stardar
 * tick on both server and client, and the other three on the server only. The drop pod block is
 * registered through block() rather than blockItem(), so this registry gives it no item.
 */
package com.ralvetix.blocks;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.bomb.CombatDropPodBlockEntity;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.blockentity.machine.DriveProcessorBlockEntity;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.blocks.bomb.CombatDropPod;
import com.ralvetix.blocks.bomb.LaunchPadRocket;
import com.ralvetix.blocks.machine.DriveProcessorBlock;
import com.ralvetix.blocks.machine.RocketAssemblyBlock;
import com.ralvetix.blocks.machine.StardarBlock;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Rocketry blocks and their block entity types. Each block id matches its menu id in
 * RocketryMenusSpace. ROCKET_ASSEMBLY is the type of the assembly's block entity; its block is
 * MACHINE_ROCKET_ASSEMBLY.
 */
public final class RocketryBlocksSpace {
    private RocketryBlocksSpace() {}

    /**
     * Creates a new Properties on each call. COMBAT_DROP_POD can therefore add noLootTable without
     * that reaching the other machines.
     */
    private static BlockBehaviour.Properties machine() {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(10.0F, 12.0F)
                .requiresCorrectToolForDrops()
                .noOcclusion();
    }

    /**
     * Registered with an item; the same id is reused below for its block entity type, as with
     * every block here.
     */
    public static final Reg.Handle<LaunchPadRocket> LAUNCH_PAD_ROCKET = RalveTix.REG.blockItem(
            "launch_pad_rocket", LaunchPadRocket::new, RocketryBlocksSpace::machine);

    public static final Reg.Handle<RocketAssemblyBlock> MACHINE_ROCKET_ASSEMBLY = RalveTix.REG.blockItem(
            "machine_rocket_assembly", RocketAssemblyBlock::new, RocketryBlocksSpace::machine);

    public static final Reg.Handle<DriveProcessorBlock> MACHINE_DRIVE_PROCESSOR = RalveTix.REG.blockItem(
            "machine_drive_processor", DriveProcessorBlock::new, RocketryBlocksSpace::machine);

    public static final Reg.Handle<StardarBlock> MACHINE_STARDAR = RalveTix.REG.blockItem(
            "machine_stardar", StardarBlock::new, RocketryBlocksSpace::machine);

    /**
     * Placed where a combat drop pod lands; it drops nothing.
     */
    public static final Reg.Handle<CombatDropPod> COMBAT_DROP_POD = RalveTix.REG.block(
            "combat_drop_pod", CombatDropPod::new, () -> machine().noLootTable());

    /**
     * Ticks on both sides, unlike the assembly, the drive processor and the drop pod.
     */
    public static final Reg.BeHandle<LaunchPadRocketBlockEntity> LAUNCH_PAD_ROCKET_BE = RalveTix.REG.be(
            "launch_pad_rocket",
            () -> new BlockEntityType<>(LaunchPadRocketBlockEntity::new, Set.<Block>of(LAUNCH_PAD_ROCKET.get())))
            .ticksServerAt(BlockEntityTicks.SERVER)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    /**
     * Server ticks only; its id is the block's id, with no suffix on either side.
     */
    public static final Reg.BeHandle<RocketAssemblyBlockEntity> ROCKET_ASSEMBLY = RalveTix.REG.be(
            "machine_rocket_assembly",
            () -> new BlockEntityType<>(RocketAssemblyBlockEntity::new, Set.<Block>of(MACHINE_ROCKET_ASSEMBLY.get())))
            .ticksServerAt(BlockEntityTicks.SERVER);

    public static final Reg.BeHandle<DriveProcessorBlockEntity> DRIVE_PROCESSOR_BE = RalveTix.REG.be(
            "machine_drive_processor",
            () -> new BlockEntityType<>(DriveProcessorBlockEntity::new, Set.<Block>of(MACHINE_DRIVE_PROCESSOR.get())))
            .ticksServerAt(BlockEntityTicks.SERVER);

    /**
     * Like the launch pad, it ticks on the client as well as the server.
     */
    public static final Reg.BeHandle<StardarBlockEntity> STARDAR_BE = RalveTix.REG.be(
            "machine_stardar",
            () -> new BlockEntityType<>(StardarBlockEntity::new, Set.<Block>of(MACHINE_STARDAR.get())))
            .ticksServerAt(BlockEntityTicks.SERVER)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    /**
     * Bound to the one block in this registry that has no item, and ticks on the server only.
     */
    public static final Reg.BeHandle<CombatDropPodBlockEntity> COMBAT_DROP_POD_BE = RalveTix.REG.be(
            "combat_drop_pod",
            () -> new BlockEntityType<>(CombatDropPodBlockEntity::new, Set.<Block>of(COMBAT_DROP_POD.get())))
            .ticksServerAt(BlockEntityTicks.SERVER);
}
