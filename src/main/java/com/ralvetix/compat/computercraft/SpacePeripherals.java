package com.ralvetix.compat.computercraft;

import com.hbm.blockentity.machine.storage.CapacitorBlockEntity;
import com.hbm.compat.computercraft.ComputerCraft;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.blockentity.machine.AirPumpBlockEntity;
import com.ralvetix.blocks.AtmosphereBlocksSpace;
import com.ralvetix.blocks.CapacitorBlocksSpace;

/** Peripherals for the air vent, and the space module's capacitor added to the existing capacitor peripheral. */
public final class SpacePeripherals {

    private SpacePeripherals() {}

    public static void register() {
        // The vent gets its own peripheral. The complex capacitor only joins the existing
        // CapacitorBlockEntity peripheral and gets no constructor of its own.
        ComputerCraft.addon(AirPumpBlockEntity.class, AirPumpPeripheral::new, false,
                new RegistryHandle[] { AtmosphereBlocksSpace.AIR_VENT });
        ComputerCraft.extend(CapacitorBlockEntity.class, new RegistryHandle[] { CapacitorBlocksSpace.CAPACITOR_COMPLEX });
    }
}
