/*
 * Registers the orbital station blocks, the creative propulsion block, three HTR engines, the
 * xenon thruster, the transporter rocket, the gas dock, the solar panel and the radiator as blocks
 * with items, then places their items in the creative tabs. Most blocks take their properties from
 * iron(), which fixes the metal map color, tool-gated drops and no occlusion, and varies only
 * strength. The static initializer runs after all field initializers above it, so every handle it
 * reads is set. Creative tab entries are suppliers of ItemStacks, so e.get() on each handle is
 * deferred until the tab is built.
 */
package com.ralvetix.blocks;

import com.hbm.items.CreativeContents;
import com.hbm.items.DescBlockItem;
import com.hbm.registration.Reg;
import com.hbm.util.RegistryUtil;
import com.ralvetix.RalveTix;
import com.ralvetix.blocks.machine.GasDockBlock;
import com.ralvetix.blocks.machine.HTR3Block;
import com.ralvetix.blocks.machine.HTRF4Block;
import com.ralvetix.blocks.machine.HTRFNeoBlock;
import com.ralvetix.blocks.machine.OrbitalStationBlock;
import com.ralvetix.blocks.machine.OrbitalStationComputerBlock;
import com.ralvetix.blocks.machine.OrbitalStationLauncherBlock;
import com.ralvetix.blocks.machine.RadiatorBlock;
import com.ralvetix.blocks.machine.SolarBlock;
import com.ralvetix.blocks.machine.StationPropulsionCreativeBlock;
import com.ralvetix.blocks.machine.TransporterRocketBlock;
import com.ralvetix.blocks.machine.XenonThrusterBlock;
import com.ralvetix.client.model.SolarPanelModel;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Space block registrations through the shared registry.
 */
public final class StationBlocksSpace {
    private StationBlocksSpace() {}

    /**
     * Hardness and blast resistance are the only inputs. In Minecraft, a hardness of -1, as the
     * main station uses, makes a block that players cannot mine, and an infinite resistance keeps
     * explosions from breaking it.
     */
    private static BlockBehaviour.Properties iron(float hardness, float resistance) {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(hardness, resistance)
                .requiresCorrectToolForDrops()
                .noOcclusion();
    }

    private static final String[] PORT_GROUPS = {"ArmZN", "ArmZP", "ArmXP", "ArmXN", "Port"};

    /**
     * The type bound lets only OrbitalStationBlock and its subtypes pass through, which is why the
     * launcher block, also wrapped here, has to extend OrbitalStationBlock.
     */
    private static <B extends OrbitalStationBlock> Reg.Handle<B> station(Reg.Handle<B> handle, String baseTexture) {
        // The texture path is not used here; the handle is passed through unchanged.
        return handle;
    }

    /**
     * The station and its port are the same class and differ only by this boolean (true here,
     * false for the port) and by strength: this block is unbreakable, while the port has strength
     * 1/1.
     */
    public static final Reg.Handle<OrbitalStationBlock> ORBITAL_STATION = station(RalveTix.REG.blockItem(
            "orbital_station",
            props -> new OrbitalStationBlock(props, true),
            () -> iron(-1f, Float.POSITIVE_INFINITY)
    ), "block/models/machines/docking_port");

    public static final Reg.Handle<OrbitalStationBlock> ORBITAL_STATION_PORT = station(RalveTix.REG.blockItem(
            "orbital_station_port",
            p -> new OrbitalStationBlock(p, false),
            () -> iron(1f, 1f)
    ), "block/models/machines/docking_port");

    public static final Reg.Handle<OrbitalStationLauncherBlock> ORBITAL_STATION_LAUNCHER = station(RalveTix.REG.blockItem(
            "orbital_station_launcher",
            OrbitalStationLauncherBlock::new,
            () -> iron(1f, 1f),
            (b, p) -> new DescBlockItem(b, p, 1)
    ), "block/models/machines/docking_port_launcher");

    public static final Reg.Handle<OrbitalStationComputerBlock> ORBITAL_STATION_COMPUTER = RalveTix.REG.blockItem(
            "orbital_station_computer",
            OrbitalStationComputerBlock::new,
            () -> iron(1f, 1f)
    );

    /**
     * Unlike iron(), this uses the single-value strength(1f), which sets both hardness and
     * resistance to 1, and it leaves occlusion on.
     */
    public static final Reg.Handle<StationPropulsionCreativeBlock> PROPULSION_CREATIVE = RalveTix.REG.blockItem(
            "propulsion_creative",
            StationPropulsionCreativeBlock::new,
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(1f)
                    .requiresCorrectToolForDrops()
    );

    public static final Reg.Handle<HTR3Block> MACHINE_HTR3 = RalveTix.REG.blockItem(
            "machine_htr3",
            HTR3Block::new,
            () -> iron(5f, 60f),
            (b, p) -> new DescBlockItem(b, p, 1)
    );

    public static final Reg.Handle<HTRF4Block> MACHINE_HTRF4 = RalveTix.REG.blockItem(
            "machine_htrf4",
            HTRF4Block::new,
            () -> iron(5f, 60f)
    );

    /**
     * This block gets the same DescBlockItem factory with 1 as HTR3 and the launcher, while HTRF4
     * gets whatever item the three-argument blockItem creates.
     */
    public static final Reg.Handle<HTRFNeoBlock> MACHINE_HTRF4NEO = RalveTix.REG.blockItem(
            "machine_htrf4neo",
            HTRFNeoBlock::new,
            () -> iron(5f, 60f),
            (b, p) -> new DescBlockItem(b, p, 1)
    );

    public static final Reg.Handle<XenonThrusterBlock> MACHINE_XENON_THRUSTER = RalveTix.REG.blockItem(
            "machine_xenon_thruster",
            XenonThrusterBlock::new,
            () -> iron(5f, 60f)
    );

    public static final Reg.Handle<TransporterRocketBlock> TRANSPORTER_ROCKET = RalveTix.REG.blockItem(
            "transporter_rocket",
            TransporterRocketBlock::new,
            () -> iron(1f, 1f)
    );

    public static final Reg.Handle<GasDockBlock> GAS_DOCK = RalveTix.REG.blockItem(
            "gas_dock",
            GasDockBlock::new,
            () -> iron(5f, 6f)
    );

    /**
     * bakedBy attaches SolarPanelModel as the model factory for this block, and it is the only
     * handle in this class that has one.
     */
    public static final Reg.Handle<SolarBlock> MACHINE_SOLAR = RalveTix.REG.blockItem(
            "machine_solar",
            SolarBlock::new,
            () -> iron(5f, 6f)
    ).bakedBy(SolarPanelModel::new);

    public static final Reg.Handle<RadiatorBlock> MACHINE_RADIATOR = RalveTix.REG.blockItem(
            "machine_radiator",
            RadiatorBlock::new,
            () -> iron(5f, 6f)
    );

    static {
        // Place the new blocks next to existing creative-tab entries
        for (Reg.Handle<? extends Block> e : List.of(MACHINE_HTR3, MACHINE_HTRF4, MACHINE_HTRF4NEO, MACHINE_XENON_THRUSTER))
            CreativeContents.insertAfter(CreativeContents.Tab.MACHINES, RegistryUtil.id("machine_lpw2"), () -> new ItemStack(e.get()));
        // The unbreakable ORBITAL_STATION block is left out of these lists, so only the port
        // variant appears in the tab.
        for (Reg.Handle<? extends Block> e : List.of(TRANSPORTER_ROCKET, ORBITAL_STATION_PORT, ORBITAL_STATION_LAUNCHER, ORBITAL_STATION_COMPUTER, PROPULSION_CREATIVE))
            CreativeContents.insertBefore(CreativeContents.Tab.MACHINES, RegistryUtil.id("drone_patrol"), () -> new ItemStack(e.get()));
        CreativeContents.insertAfter(CreativeContents.Tab.MACHINES, RegistryUtil.id("machine_hephaestus"), () -> new ItemStack(MACHINE_SOLAR.get()));
        CreativeContents.insertAfter(CreativeContents.Tab.MACHINES, RegistryUtil.id("machine_condenser_powered"), () -> new ItemStack(MACHINE_RADIATOR.get()));
        // The gas dock goes into the MISSILES tab instead of MACHINES, after the radar screen
        // entry.
        CreativeContents.insertAfter(CreativeContents.Tab.MISSILES, RegistryUtil.id("radar_screen"), () -> new ItemStack(GAS_DOCK.get()));
    }
}
