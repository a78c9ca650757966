package com.ralvetix.sound;

import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;

import net.minecraft.sounds.SoundEvent;

/**
 * Sky sounds belonging to space content, namespaced
 * {@code ralvetix:...} to match their resources.
 */
public final class SkySoundsSpace {

    /** In-game space music. */
    public static final RegistryHandle<SoundEvent> MUSIC_GAME_SPACE =
            Registrar.registerSound("ralvetix:music.game.space");

    /** Spin shot and charge sounds. */
    public static final RegistryHandle<SoundEvent> SPINSHOT =
            Registrar.registerSound("ralvetix:misc.spinshot");
    /**
     * The spin charge is a separate event from the shot it precedes.
     */
    public static final RegistryHandle<SoundEvent> SPINCHARGE =
            Registrar.registerSound("ralvetix:misc.spincharge");

    /** Dyson beam sound. */
    public static final RegistryHandle<SoundEvent> DYSON_BEAM =
            Registrar.registerSound("ralvetix:block.dyson_beam");

    /**
     * Never instantiated. The sounds register when this class loads.
     */
    private SkySoundsSpace() { }
}
