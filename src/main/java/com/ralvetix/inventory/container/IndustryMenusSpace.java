/*
 * Registers the menu types for the cryo distill, vacuum circuit and hydroponic block entities and
 * keeps each in a static handle. The menus' constructors call get on these handles and pass the
 * result to BlockEntityMenu as their menu type.
 */
package com.ralvetix.inventory.container;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.blockentity.machine.CryoDistillBlockEntity;
import com.ralvetix.blockentity.machine.HydroponicBlockEntity;
import com.ralvetix.blockentity.machine.VacuumCircuitBlockEntity;

import net.minecraft.world.inventory.MenuType;

public final class IndustryMenusSpace {

    public static final RegistryHandle<MenuType<CryoDistillMenu>> MACHINE_CRYO_DISTILL =
            Registrar.registerBlockEntityMenu("ralvetix:machine_cryo_distill", CryoDistillBlockEntity.class);
    public static final RegistryHandle<MenuType<VacuumCircuitMenu>> MACHINE_VACUUM_CIRCUIT =
            Registrar.registerBlockEntityMenu("ralvetix:machine_vacuum_circuit", VacuumCircuitBlockEntity.class);
    public static final RegistryHandle<MenuType<HydroponicMenu>> HYDROBAY =
            Registrar.registerBlockEntityMenu("ralvetix:hydrobay", HydroponicBlockEntity.class);

    private IndustryMenusSpace() {}
}
