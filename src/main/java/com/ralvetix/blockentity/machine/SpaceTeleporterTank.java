/*
 * Gives implementing types a single accessor for their FluidTankNTM tank.
 */
package com.ralvetix.blockentity.machine;

import com.hbm.inventory.fluid.tank.FluidTankNTM;

public interface SpaceTeleporterTank {
	FluidTankNTM ralvetix$tank();
}
