package com.ralvetix.sound;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;

import net.minecraft.sounds.SoundEvent;

/**
 * Mob (and equipment) sounds belonging to space content, namespaced
 * {@code ralvetix:...} to match their resources.
 */
public final class MobSoundsSpace {

    /** Generic beep. */
    public static final RegistryHandle<SoundEvent> ENTITY_BEEP =
            Registrar.registerSound("ralvetix:entity.beep");

    /** BFA shooting sound. */
    public static final RegistryHandle<SoundEvent> BFA_SHOOT =
            Registrar.registerSound("ralvetix:entity.bfashoot");

    /** BFA talking sound. */
    public static final RegistryHandle<SoundEvent> BFA_TALK =
            Registrar.registerSound("ralvetix:entity.bfatalk");

    /** Stinger lock-on warning. */
    public static final RegistryHandle<SoundEvent> STINGER_LOCK_ON =
            Registrar.registerSound("ralvetix:weapon.stingerlockon");

    /**
     * Never instantiated. Each sound is registered by its static field initializer, so it exists
     * only after this class has been loaded.
     */
    private MobSoundsSpace() { }
}
