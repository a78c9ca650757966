package com.ralvetix.sound;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;

import net.minecraft.sounds.SoundEvent;

/**
 * Body sounds belonging to space content, namespaced {@code ralvetix:...}
 * to match their resources.
 */
public final class BodySoundsSpace {

    /** Ambient surface rumble. */
    public static final RegistryHandle<SoundEvent> MISC_RUMBLE = Registrar.registerSound("ralvetix:misc.rumble");

    /**
     * Only holds static sound handles. The private constructor keeps it from being instantiated.
     */
    private BodySoundsSpace() { }
}
