/*
 * Registers five menu types under the ralvetix namespace. Four are block entity menus keyed to
 * their block entity class, and one is a data menu opened from a held item. Each RegistryHandle is
 * resolved through get() in the matching menu's constructor.
 */
package com.ralvetix.inventory.container;

import com.hbm.inventory.container.HeldItemMenu;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.blockentity.machine.DriveProcessorBlockEntity;
import com.ralvetix.blockentity.machine.RocketAssemblyBlockEntity;
import com.ralvetix.blockentity.machine.StardarBlockEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;

public final class RocketryMenusSpace {

    private RocketryMenusSpace() {}

    public static final RegistryHandle<MenuType<RocketAssemblyMenu>> MACHINE_ROCKET_ASSEMBLY =
            Registrar.registerBlockEntityMenu("ralvetix:machine_rocket_assembly",
                    RocketAssemblyBlockEntity.class);

    public static final RegistryHandle<MenuType<LaunchPadRocketMenu>> LAUNCH_PAD_ROCKET = Registrar.registerBlockEntityMenu("ralvetix:launch_pad_rocket",
            LaunchPadRocketBlockEntity.class);

    public static final RegistryHandle<MenuType<DriveProcessorMenu>> MACHINE_DRIVE_PROCESSOR =
            Registrar.registerBlockEntityMenu("ralvetix:machine_drive_processor",
                    DriveProcessorBlockEntity.class);

    public static final RegistryHandle<MenuType<StardarMenu>> MACHINE_STARDAR = Registrar.registerBlockEntityMenu("ralvetix:machine_stardar",
            StardarBlockEntity.class);

    /**
     * The satellite settings menu carries only the interacting hand, encoded with
     * InteractionHand.STREAM_CODEC. The lambda reads SATELLITE_SETTINGS from inside its own
     * initializer, which works because get() runs only when a menu is built, after the field has
     * been assigned.
     */
    public static final RegistryHandle<MenuType<HeldItemMenu>> SATELLITE_SETTINGS =
            Registrar.registerDataMenu("ralvetix:satellite_settings",
                    (id, player, hand) -> new HeldItemMenu(RocketryMenusSpace.SATELLITE_SETTINGS.get(), id, player, hand), InteractionHand.STREAM_CODEC);
}
