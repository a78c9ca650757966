/*
 * Exposes a rocket launch pad to ComputerCraft in two ways. Power, solid fuel and a table of typed
 * fluid tanks are copied into snapshot slots during capture and read back by the plain Lua
 * functions. Launch checks, rocket stats, launching and the destination query act on the live pad
 * and are marked to run on the main thread. The tank table is rebuilt only when a typed tank's
 * type, fill or capacity differs from the parallel cache.
 */
package com.ralvetix.compat.computercraft;

import com.hbm.compat.computercraft.SnapshotPeripheral;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.inventory.fluid.tank.FluidTankNTM;
import com.ralvetix.blockentity.bomb.LaunchPadRocketBlockEntity;
import com.ralvetix.dim.Target;
import com.ralvetix.handler.RocketStruct;
import com.ralvetix.items.VOTVdriveItem;
import com.ralvetix.items.weapon.CustomRocketItem;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

/**
 * {@code ntm_rocket_pad}. Reports power, solid fuel and the pad's typed fluid tanks from the
 * snapshot; rocket stats, launch checks, launching and the destination drive run on the main thread.
 */
public final class RocketPadPeripheral extends SnapshotPeripheral<LaunchPadRocketBlockEntity> {

    private static final int POWER = 0;
    private static final int SOLID = 1;
    private static final int SOLID_MAX = 2;

    private static final int FUEL = 0;

    /**
     * Parallel cache of the tanks behind the last built table: entry i mirrors the type, fill and
     * capacity of the i-th typed tank.
     */
    private Fluid[] types = new Fluid[0];
    private int[] fills = new int[0];
    private int[] maxes = new int[0];
    // Rebuilt only when a tank changes; otherwise the cached table is handed back.
    private Object[] fuel = new Object[0];

    public RocketPadPeripheral(LaunchPadRocketBlockEntity pad) {
        // The 3 and 1 match the value indices POWER, SOLID and SOLID_MAX and the reference index
        // FUEL.
        super(pad, "ntm_rocket_pad", 3, 1);
    }

    @Override
    protected void capture(LaunchPadRocketBlockEntity pad) {
        put(POWER, pad.power);
        put(SOLID, pad.solidLevel);
        put(SOLID_MAX, pad.solidMax);

        putRef(FUEL, fuel(pad.tanks));
    }

    private Object[] fuel(FluidTankNTM[] tanks) {
        // Only tanks with a fluid type are reported.
        List<FluidTankNTM> typed = new ArrayList<>(tanks.length);
        for (FluidTankNTM tank : tanks) {
            if (tank.getTankType() != null) {
                typed.add(tank);
            }
        }
        // With no typed tanks on the first capture, the size 0 matches the empty cache, so the
        // initial empty table is returned.
        if (unchanged(typed)) {
            return fuel;
        }
        int n = typed.size();
        types = new Fluid[n];
        fills = new int[n];
        maxes = new int[n];
        Object[] out = new Object[n];
        for (int i = 0; i < n; i++) {
            FluidTankNTM tank = typed.get(i);
            types[i] = tank.getTankType();
            fills[i] = tank.getFill();
            maxes[i] = tank.getMaxFill();
            // Each row is {fill, capacity, legacy fluid name}, so a tank holding 500 of 8000 gives
            // {500, 8000, name}.
            out[i] = new Object[] { fills[i], maxes[i], NTMFluids.legacyName(types[i]) };
        }
        return fuel = out;
    }

    private boolean unchanged(List<FluidTankNTM> typed) {
        if (typed.size() != types.length) return false;
        for (int i = 0; i < types.length; i++) {
            FluidTankNTM tank = typed.get(i);
            if (tank.getTankType() != types[i] || tank.getFill() != fills[i] || tank.getMaxFill() != maxes[i]) {
                return false;
            }
        }
        return true;
    }

    @LuaFunction
    public Object[] getEnergyInfo() throws LuaException {
        // The second value is a fixed 100000, not read from the pad.
        return read(s -> new Object[] { s.longAt(POWER), 100000L });
    }

    @LuaFunction
    public Object[] getFuel() throws LuaException {
        return read(s -> Objects.requireNonNull((Object[]) s.refAt(FUEL)));
    }

    @LuaFunction
    public Object[] getSolidFuel() throws LuaException {
        return read(s -> new Object[] { s.intAt(SOLID), s.intAt(SOLID_MAX) });
    }

    @LuaFunction(mainThread = true)
    public Object[] canLaunch() throws LuaException {
        return new Object[] { machine().canLaunch() };
    }

    @LuaFunction(mainThread = true)
    public Object[] getRocketStats() throws LuaException {
        // The rocket is the item in slot 0.
        RocketStruct rocket = CustomRocketItem.get(machine().getItem(0));
        // With no rocket the result is null and an empty string; otherwise it is stage count,
        // launch mass and height.
        if (rocket == null) {
            return new Object[] { null, "" };
        }
        return new Object[] { rocket.stages.size(), rocket.getLaunchMass(), rocket.getHeight() };
    }

    @LuaFunction(mainThread = true)
    public Object[] launch() throws LuaException {
        machine().launch(null);
        // Returns no values, so Lua gets no sign of whether the launch went ahead.
        return new Object[0];
    }

    /**
     * What the drive in slot 1 (see {@code VOTVdriveItem}) points at, as a lower-case body name.
     */
    @LuaFunction(mainThread = true)
    public Object[] getDestination() throws LuaException {
        LaunchPadRocketBlockEntity pad = machine();
        ItemStack drive = pad.getItem(1);
        // An empty or wrong item in slot 1 and a drive without a body each return null plus a
        // message.
        if (!(drive.getItem() instanceof VOTVdriveItem)) {
            return new Object[] { null, "No destination drive." };
        }
        Target target = VOTVdriveItem.getTarget(drive, pad.getLevel());
        if (target.body() != null) {
            // Locale.ROOT keeps the lower-casing the same whatever the server's default locale.
            return new Object[] { target.body().name.toLowerCase(Locale.ROOT) };
        }
        return new Object[] { null, "Drive has no destination." };
    }
}
