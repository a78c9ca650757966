/*
 * Callback that delivers energy to a position and reports success.
 */
package com.ralvetix.blockentity;

import net.minecraft.core.BlockPos;

public interface DysonEnergyHandler {
    boolean provideEnergy(BlockPos pos, long energy);
}
