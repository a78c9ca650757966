/*
 * Registers the orbital station and transporter menu types. Three are block entity menus tied to
 * their block entity class. The linker is a data menu built from an Opening decoded from the
 * network.
 */
package com.ralvetix.inventory.container;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.blockentity.machine.OrbitalStationComputerBlockEntity;
import com.ralvetix.blockentity.machine.OrbitalStationLauncherBlockEntity;
import com.ralvetix.blockentity.machine.TransporterBaseBlockEntity;
import com.ralvetix.blockentity.machine.TransporterRocketBlockEntity;

import net.minecraft.world.inventory.MenuType;

public final class StationMenusSpace {

    private StationMenusSpace() {}

    public static final RegistryHandle<MenuType<OrbitalStationComputerMenu>> ORBITAL_STATION_COMPUTER =
            Registrar.registerBlockEntityMenu("ralvetix:orbital_station_computer",
                    OrbitalStationComputerBlockEntity.class);

    public static final RegistryHandle<MenuType<OrbitalStationLauncherMenu>> ORBITAL_STATION_LAUNCHER =
            Registrar.registerBlockEntityMenu("ralvetix:orbital_station_launcher",
                    OrbitalStationLauncherBlockEntity.class);

    public static final RegistryHandle<MenuType<TransporterRocketMenu>> TRANSPORTER_ROCKET =
            Registrar.registerBlockEntityMenu("ralvetix:transporter_rocket",
                    TransporterRocketBlockEntity.class);

    /**
     * On opening, the block entity is looked up at the position in opening.from() within the
     * player's level and cast to TransporterBaseBlockEntity. If a different block entity type is
     * found there, the cast throws.
     */
    public static final RegistryHandle<MenuType<TransporterLinkerMenu>> TRANSPORTER_LINKER =
            Registrar.registerDataMenu("ralvetix:transporter_linker", (id, inv, opening) -> new TransporterLinkerMenu(
                    id,
                    inv,
                    (TransporterBaseBlockEntity) inv.player.level().getBlockEntity(opening.from().pos()),
                    opening
            ), TransporterLinkerMenu.Opening.STREAM_CODEC);
}
