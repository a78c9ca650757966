/*
 * Registers rocketry sound events under the ralvetix namespace through Registrar.registerSound and
 * keeps each returned handle in a static field. The registrations run in field order when the
 * class is first initialized.
 */
package com.ralvetix.sound;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;

import net.minecraft.sounds.SoundEvent;

/**
 * Rocketry sounds belonging to space content, namespaced
 * {@code ralvetix:...} to match their resources.
 */
public final class RocketrySoundsSpace {

    /** Rocket engine ignition, flight and staging. */
    public static final RegistryHandle<SoundEvent> ROCKET_IGNITION =
            Registrar.registerSound("ralvetix:entity.rocket_ignition");
    /**
     * Heavy and light flight are two distinct ids, each with its own resource entry.
     */
    public static final RegistryHandle<SoundEvent> ROCKET_FLY_HEAVY =
            Registrar.registerSound("ralvetix:entity.rocket_fly_heavy");
    public static final RegistryHandle<SoundEvent> ROCKET_FLY_LIGHT =
            Registrar.registerSound("ralvetix:entity.rocket_fly_light");
    public static final RegistryHandle<SoundEvent> ROCKET_STAGE =
            Registrar.registerSound("ralvetix:entity.rocket_stage");

    /** Hatch opening and impact. */
    public static final RegistryHandle<SoundEvent> HATCH_OPEN =
            Registrar.registerSound("ralvetix:block.hatch_open");
    /**
     * Hatch ids use the block. category while the rocket ids above use entity., and each id must
     * keep the prefix its resource uses.
     */
    public static final RegistryHandle<SoundEvent> HATCH_IMPACT =
            Registrar.registerSound("ralvetix:block.hatch_impact");

    /** Unpacking feedback: removing and inserting. */
    public static final RegistryHandle<SoundEvent> ITEM_UNPACK_REMOVE =
            Registrar.registerSound("ralvetix:item.unpack_remove");
    public static final RegistryHandle<SoundEvent> ITEM_UNPACK_INSERT =
            Registrar.registerSound("ralvetix:item.unpack_insert");

    /**
     * Private so the class stays a holder of handles only.
     */
    private RocketrySoundsSpace() { }
}
