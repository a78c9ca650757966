/*
 * Exposes an atmospheric vent to ComputerCraft by copying its tank fill, capacity, seal state and
 * atmosphere into snapshot slots during capture, which the Lua functions then read back. The
 * atmosphere table is rebuilt only when the vent's fluid list differs from the parallel
 * fluids/pressures cache, so unchanged captures publish the very same array object.
 */
package com.ralvetix.compat.computercraft;

import com.hbm.compat.computercraft.SnapshotPeripheral;
import com.hbm.inventory.fluid.NTMFluids;
import com.ralvetix.blockentity.machine.AirPumpBlockEntity;
import com.ralvetix.dim.trait.CBT_Atmosphere;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;

import java.util.List;

import net.minecraft.world.level.material.Fluid;

import org.jspecify.annotations.Nullable;

/**
 * {@code ntm_atmospheric_vent}. Reports the tank's fill, whether the vent is sealed,
 * and the fluids of the current atmosphere.
 *
 * <p>The table behind {@link #getAtmosphereDetails} is cached and handed back unchanged
 * until a fluid entry actually differs.</p>
 */
public final class AirPumpPeripheral extends SnapshotPeripheral<AirPumpBlockEntity> {

    private static final int FILL = 0;
    private static final int MAX = 1;
    private static final int SEALED = 2;

    private static final int DETAILS = 0;

    // Shared table returned whenever there is no atmosphere to report.
    private static final Object[] VACUUM = {"VACUUM"};

    /**
     * Parallel cache of the last built table: fluids[i] and pressures[i] mirror entry i, and
     * details holds the array built from them.
     */
    private Fluid[] fluids = new Fluid[0];
    private double[] pressures = new double[0];
    private Object[] details = VACUUM;

    public AirPumpPeripheral(AirPumpBlockEntity machine) {
        // The 3 and 1 match the three value indices FILL, MAX and SEALED and the single reference
        // index DETAILS declared above.
        super(machine, "ntm_atmospheric_vent", 3, 1);
    }

    @Override
    protected void capture(AirPumpBlockEntity machine) {
        put(FILL, machine.tank.getFill());
        put(MAX, machine.tank.getMaxFill());
        put(SEALED, machine.hasSeal());

        putRef(DETAILS, details(machine.currentAtmosphere));
    }

    private Object[] details(@Nullable CBT_Atmosphere atmosphere) {
        List<CBT_Atmosphere.FluidEntry> entries = atmosphere == null ? null : atmosphere.fluids;
        // A missing atmosphere and an empty fluid list both give VACUUM; emptying the caches makes
        // the next non-empty list fail the size check and get rebuilt.
        if (entries == null || entries.isEmpty()) {
            fluids = new Fluid[0];
            pressures = new double[0];
            return details = VACUUM;
        }
        // Compare against the cached entries before building anything.
        if (unchanged(entries)) {
            return details;
        }
        int n = entries.size();
        fluids = new Fluid[n];
        pressures = new double[n];
        Object[] out = new Object[n];
        for (int i = 0; i < n; i++) {
            CBT_Atmosphere.FluidEntry entry = entries.get(i);
            fluids[i] = entry.fluid;
            pressures[i] = entry.pressure;
            // Each row is {legacy fluid name, pressure}, so two entries give a two-row table such
            // as {{nameA, 0.2}, {nameB, 0.8}}.
            out[i] = new Object[] { NTMFluids.legacyName(entry.fluid), entry.pressure };
        }
        return details = out;
    }

    private boolean unchanged(List<CBT_Atmosphere.FluidEntry> entries) {
        // Order matters: the same fluids listed in another order fail the per-index check and
        // force a rebuild; fluids compare by identity and pressures by exact equality.
        if (entries.size() != fluids.length) return false;
        for (int i = 0; i < fluids.length; i++) {
            CBT_Atmosphere.FluidEntry entry = entries.get(i);
            if (entry.fluid != fluids[i] || entry.pressure != pressures[i]) {
                return false;
            }
        }
        return true;
    }

    @LuaFunction
    public Object[] getAtmosphereDetails() throws LuaException {
        return read(s -> (Object[]) s.refAt(DETAILS));
    }

    @LuaFunction
    public Object[] getFluid() throws LuaException {
        return read(s -> new Object[] { s.intAt(FILL), s.intAt(MAX) });
    }

    @LuaFunction
    public Object[] isSealed() throws LuaException {
        return new Object[] { published().booleanAt(SEALED) };
    }
}
