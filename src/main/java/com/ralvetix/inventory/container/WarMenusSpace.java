/*
 * Registers the war controller's block entity menu type under the ralvetix namespace, keyed to
 * WarControllerBlockEntity.
 */
package com.ralvetix.inventory.container;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.blockentity.machine.WarControllerBlockEntity;

import net.minecraft.world.inventory.MenuType;

public final class WarMenusSpace {

    private WarMenusSpace() {}

    public static final RegistryHandle<MenuType<WarControllerMenu>> WAR_CONTROLLER =
            Registrar.registerBlockEntityMenu("ralvetix:war_controller",
                    WarControllerBlockEntity.class);
}
