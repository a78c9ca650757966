/*
 * Registers the milk reformer's menu type and keeps it in a static handle, whose value
 * MilkReformerMenu passes to its superclass.
 */
package com.ralvetix.inventory.container;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.blockentity.machine.MilkReformerBlockEntity;

import net.minecraft.world.inventory.MenuType;

public final class ModMenusSpace {

    public static final RegistryHandle<MenuType<MilkReformerMenu>> MACHINE_MILK_REFORMER =
            Registrar.registerBlockEntityMenu("ralvetix:machine_milk_reformer", MilkReformerBlockEntity.class);

    private ModMenusSpace() {}
}
