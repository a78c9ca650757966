/*
 * Binds the launch pad and stardar block entity classes to their ComputerCraft peripheral
 * constructors and block registry handles.
 */
package com.ralvetix.compat.computercraft;

import com.hbm.compat.computercraft.ComputerCraft;
import com.hbm.registration.RegistryHandle;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.blockentity.machine.StardarBlockEntity;
import com.ralvetix.blocks.RocketryBlocksSpace;

/** Peripherals for the rocket launch pad and the stardar. */
public final class RocketryPeripherals {

    private RocketryPeripherals() {}

    public static void register() {
        // The third argument differs between the two addons: true for the pad, false for the
        // stardar.
        ComputerCraft.addon(LaunchPadRocketBlockEntity.class, RocketPadPeripheral::new, true,
                new RegistryHandle[] { RocketryBlocksSpace.LAUNCH_PAD_ROCKET });
        ComputerCraft.addon(StardarBlockEntity.class, StardarPeripheral::new, false,
                new RegistryHandle[] { RocketryBlocksSpace.MACHINE_STARDAR });
    }
}
