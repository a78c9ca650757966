/*
 * Holds five rocket flame colour constants, built once when the class loads; the class has no
 * instances.
 */
package com.ralvetix.particle;

import com.hbm.particle.RocketFlameColor;

public final class RocketFlamesSpace {
    /**
     * FUSION and SCHRABIDIUM share the same three floats and final value and differ only in which
     * boolean flag is set.
     */
    public static final RocketFlameColor FUSION = new RocketFlameColor(1f, 1f, 1f, false, false, true, 240);
    public static final RocketFlameColor MUD = new RocketFlameColor(1f, 1f, 0f, false, false, false, 20);
    public static final RocketFlameColor URANIUM_PLUTONIUM = new RocketFlameColor(0f, 1f, 0f, false, false, false, 80);
    public static final RocketFlameColor SCHRABIDIUM = new RocketFlameColor(1f, 1f, 1f, true, false, false, 240);
    /**
     * BALEFIRE matches URANIUM_PLUTONIUM except for its final value, 240 instead of 80.
     */
    public static final RocketFlameColor BALEFIRE = new RocketFlameColor(0f, 1f, 0f, false, false, false, 240);

    private RocketFlamesSpace() {
    }
}
