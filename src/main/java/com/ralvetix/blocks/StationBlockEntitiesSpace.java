/*
 * Registers the block entity types for the orbital station, its launcher and computer, the
 * creative propulsion block, the three HTR engines, the xenon thruster, the transporter rocket,
 * the gas dock, the solar panel and the radiator. Each type is created in a supplier that reads
 * StationBlocksSpace handles only when the registry runs it, so those blocks must be registrable
 * by then. Tick hooks are set by chaining: the propulsion block gets none, the computer, solar
 * panel and radiator get only a server hook, and the others get both server and client hooks. The
 * three engines are the only types here that use SERVER_WITH_SOUND.
 */
package com.ralvetix.blocks;

import com.hbm.blockentity.BlockEntityTicks;
import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.blockentity.machine.GasDockBlockEntity;
import com.ralvetix.blockentity.machine.HTR3BlockEntity;
import com.ralvetix.blockentity.machine.HTRF4BlockEntity;
import com.ralvetix.blockentity.machine.HTRNeoBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.blockentity.machine.RadiatorBlockEntity;
import com.ralvetix.blockentity.machine.SolarPanelBlockEntity;
import com.ralvetix.blockentity.machine.StationPropulsionCreativeBlockEntity;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;
import com.ralvetix.blockentity.machine.XenonThrusterBlockEntity;

import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Block entity type registry for the mod.
 */
public final class StationBlockEntitiesSpace {
    private StationBlockEntitiesSpace() {}

    /**
     * One entity type serves two blocks, the station and its port, so both create an
     * OrbitalStationBlockEntity. The two blocks differ only by the boolean passed to
     * OrbitalStationBlock in StationBlocksSpace and by their strength.
     */
    public static final Reg.BeHandle<OrbitalStationBlockEntity> ORBITAL_STATION = RalveTix.REG.be(
            "orbital_station",
            () -> new BlockEntityType<>(OrbitalStationBlockEntity::new,
                    Set.of(StationBlocksSpace.ORBITAL_STATION.get(), StationBlocksSpace.ORBITAL_STATION_PORT.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    /**
     * This type is bound only to the launcher block. The launcher block is an OrbitalStationBlock
     * subtype registered through station(), but it does not share the station's entity type.
     */
    public static final Reg.BeHandle<OrbitalStationLauncherBlockEntity> ORBITAL_STATION_LAUNCHER = RalveTix.REG.be(
            "orbital_station_launcher",
            () -> new BlockEntityType<>(OrbitalStationLauncherBlockEntity::new, Set.of(StationBlocksSpace.ORBITAL_STATION_LAUNCHER.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<OrbitalStationComputerBlockEntity> ORBITAL_STATION_COMPUTER = RalveTix.REG.be(
            "orbital_station_computer",
            () -> new BlockEntityType<>(OrbitalStationComputerBlockEntity::new, Set.of(StationBlocksSpace.ORBITAL_STATION_COMPUTER.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER);

    /**
     * Nothing is chained after be(), so no ticker is registered for this type here.
     */
    public static final Reg.BeHandle<StationPropulsionCreativeBlockEntity> PROPULSION_CREATIVE = RalveTix.REG.be(
            "propulsion_creative",
            () -> new BlockEntityType<>(StationPropulsionCreativeBlockEntity::new, Set.of(StationBlocksSpace.PROPULSION_CREATIVE.get()))
    );

    public static final Reg.BeHandle<HTR3BlockEntity> HTR3 = RalveTix.REG.be(
            "machine_htr3",
            () -> new BlockEntityType<>(HTR3BlockEntity::new, Set.of(StationBlocksSpace.MACHINE_HTR3.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER_WITH_SOUND)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<HTRF4BlockEntity> HTRF4 = RalveTix.REG.be(
            "machine_htrf4",
            () -> new BlockEntityType<>(HTRF4BlockEntity::new, Set.of(StationBlocksSpace.MACHINE_HTRF4.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER_WITH_SOUND)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    /**
     * The field is named HTRF4_NEO and the type id is "machine_htrneo", while its block is
     * registered as "machine_htrf4neo". The block entity id and the block id therefore differ, so
     * a search by one id will not find the other.
     */
    public static final Reg.BeHandle<HTRNeoBlockEntity> HTRF4_NEO = RalveTix.REG.be(
            "machine_htrneo",
            () -> new BlockEntityType<>(HTRNeoBlockEntity::new, Set.of(StationBlocksSpace.MACHINE_HTRF4NEO.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER_WITH_SOUND)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<XenonThrusterBlockEntity> XENON_THRUSTER = RalveTix.REG.be(
            "xenon_thruster",
            () -> new BlockEntityType<>(XenonThrusterBlockEntity::new, Set.of(StationBlocksSpace.MACHINE_XENON_THRUSTER.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<TransporterRocketBlockEntity> TRANSPORTER_ROCKET = RalveTix.REG.be(
            "transporter_rocket",
            () -> new BlockEntityType<>(TransporterRocketBlockEntity::new, Set.of(StationBlocksSpace.TRANSPORTER_ROCKET.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<GasDockBlockEntity> GAS_DOCK = RalveTix.REG.be(
            "gas_dock",
            () -> new BlockEntityType<>(GasDockBlockEntity::new, Set.of(StationBlocksSpace.GAS_DOCK.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER)
            .ticksClientAt(BlockEntityTicks.CLIENT);

    public static final Reg.BeHandle<SolarPanelBlockEntity> SOLAR_PANEL = RalveTix.REG.be(
            "machine_solar",
            () -> new BlockEntityType<>(SolarPanelBlockEntity::new, Set.of(StationBlocksSpace.MACHINE_SOLAR.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER);

    public static final Reg.BeHandle<RadiatorBlockEntity> RADIATOR = RalveTix.REG.be(
            "machine_radiator",
            () -> new BlockEntityType<>(RadiatorBlockEntity::new, Set.of(StationBlocksSpace.MACHINE_RADIATOR.get()))
    ).ticksServerAt(BlockEntityTicks.SERVER);
}
