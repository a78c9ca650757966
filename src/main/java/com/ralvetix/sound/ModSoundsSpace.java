/*
 * Registers space sound events under the ralvetix namespace through Registrar.registerSound and
 * keeps each returned handle in a static field for other code to use. When the class initializes,
 * the fields register in textual order, then the static block puts two of the alarm handles into
 * the base mod's siren track table.
 */
package com.ralvetix.sound;

import com.hbm.items.machine.CassetteItem;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import com.hbm.sound.ModSounds;

import net.minecraft.sounds.SoundEvent;

/**
 * Ambient and device sounds belonging to space content, namespaced
 * {@code ralvetix:...} to match their resources.
 */
public final class ModSoundsSpace {

    /**
     * Block sounds. Each id must keep the ralvetix namespace that matches its resource.
     */
    public static final RegistryHandle<SoundEvent> BLOCK_TETO =
            Registrar.registerSound("ralvetix:block.teto");
    public static final RegistryHandle<SoundEvent> BLOCK_MIKU =
            Registrar.registerSound("ralvetix:block.miku");
    public static final RegistryHandle<SoundEvent> BLOCK_AKITA =
            Registrar.registerSound("ralvetix:block.akita");
    public static final RegistryHandle<SoundEvent> BLOCK_SQUEAKY_PAIN =
            Registrar.registerSound("ralvetix:block.squeaky_pain");

    /**
     * Start, stop and loop are three separate events, each with its own id.
     */
    public static final RegistryHandle<SoundEvent> MISC_LPW_START =
            Registrar.registerSound("ralvetix:misc.lpwstart");

    public static final RegistryHandle<SoundEvent> MISC_LPW_STOP =
            Registrar.registerSound("ralvetix:misc.lpwstop");

    public static final RegistryHandle<SoundEvent> MISC_LPW_LOOP =
            Registrar.registerSound("ralvetix:misc.lpwloop");

    public static final RegistryHandle<SoundEvent> MISC_HTR_START =
            Registrar.registerSound("ralvetix:misc.htrstart");

    public static final RegistryHandle<SoundEvent> MISC_HTR_STOP =
            Registrar.registerSound("ralvetix:misc.htrstop");

    public static final RegistryHandle<SoundEvent> MISC_HTRF_START =
            Registrar.registerSound("ralvetix:misc.htrfstart");

    public static final RegistryHandle<SoundEvent> MISC_HTR_LOOP =
            Registrar.registerSound("ralvetix:misc.htrloop");

    public static final RegistryHandle<SoundEvent> MISC_STATION_HUM =
            Registrar.registerSound("ralvetix:misc.stationhum");

    /** PLSS player sounds: breathing and oil. */
    public static final RegistryHandle<SoundEvent> PLAYER_PLSS_BREATHING =
            Registrar.registerSound("ralvetix:player.plss_breathing");
    public static final RegistryHandle<SoundEvent> PLAYER_OIL =
            Registrar.registerSound("ralvetix:player.oil");

    /** Dash and its recharge. */
    public static final RegistryHandle<SoundEvent> PLAYER_DASH =
            Registrar.registerSound("ralvetix:player.dash");
    public static final RegistryHandle<SoundEvent> PLAYER_DASH_RECHARGE =
            Registrar.registerSound("ralvetix:player.dash_recharge");

    /**
     * Alarm sounds; ALARM_DUCC and ALARM_MAMA are also written into the siren table by the static
     * block below.
     */
    public static final RegistryHandle<SoundEvent> ALARM_PING =
            Registrar.registerSound("ralvetix:alarm.ping");

    public static final RegistryHandle<SoundEvent> ALARM_DUCC =
            Registrar.registerSound("ralvetix:alarm.ducc");

    public static final RegistryHandle<SoundEvent> ALARM_MAMA =
            Registrar.registerSound("ralvetix:alarm.mama");

    public static final RegistryHandle<SoundEvent> ENTITY_JETLOOPBOMB =
            Registrar.registerSound("ralvetix:entity.jetloopbomb");

    static {

        // Field initializers run in textual order before this block, so both alarm handles are
        // already set here. Each slot is picked by a TrackType ordinal, so reordering that enum
        // changes which SIREN_TRACK entry gets replaced. The writes overwrite whatever the slot
        // held and happen only when this class is first initialized by use of one of its members.
        ModSounds.SIREN_TRACK[CassetteItem.TrackType.DISEMBODIED.ordinal()] = ModSoundsSpace.ALARM_DUCC;
        ModSounds.SIREN_TRACK[CassetteItem.TrackType.SUICIDE.ordinal()] = ModSoundsSpace.ALARM_MAMA;
    }

    /**
     * Not instantiable; the class only holds handles.
     */
    private ModSoundsSpace() { }
}
