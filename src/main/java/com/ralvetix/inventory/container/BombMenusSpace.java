/*
 * Registers the menu type for the antimatter bomb block entity and holds it in a static handle,
 * which NukeAntimatterMenu resolves when it is built.
 */
package com.ralvetix.inventory.container;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.blockentity.bomb.NukeAntimatterBlockEntity;

import net.minecraft.world.inventory.MenuType;

public final class BombMenusSpace {

    public static final RegistryHandle<MenuType<NukeAntimatterMenu>> NUKE_ANTIMATTER =
            Registrar.registerBlockEntityMenu("ralvetix:nuke_antimatter", NukeAntimatterBlockEntity.class);

    private BombMenusSpace() {}
}
