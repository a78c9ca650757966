// Stand-in for the HBM Nuclear Tech base mod (sounds), written for this project; not that program's code.
package com.hbm.sound;
import com.hbm.items.machine.CassetteItem;
import com.hbm.registration.Registrar;
import com.hbm.registration.RegistryHandle;
import net.minecraft.sounds.SoundEvent;
public final class ModSounds {
    public static final RegistryHandle<SoundEvent> CHOPPER_DAMAGE = Registrar.registerSound("hbm:entity.chopper_damage");
    public static final RegistryHandle<SoundEvent> ENTITY_CYBERCRAB = Registrar.registerSound("hbm:entity.cybercrab");
    public static final RegistryHandle<SoundEvent> FSTBMB_PING = Registrar.registerSound("hbm:weapon.fstbmb_ping");
    public static final RegistryHandle<SoundEvent> FSTBMB_START = Registrar.registerSound("hbm:weapon.fstbmb_start");
    public static final RegistryHandle<SoundEvent> GUN_MINI_NUKE_EXPLOSION = Registrar.registerSound("hbm:weapon.mini_nuke_explosion");
    public static final RegistryHandle<SoundEvent> JETPACK_TANK = Registrar.registerSound("hbm:item.jetpack_tank");
    public static final RegistryHandle<SoundEvent> JETPACK_THRUST = Registrar.registerSound("hbm:item.jetpack_thrust");
    public static final RegistryHandle<SoundEvent> MOTOR_LOOP = Registrar.registerSound("hbm:block.motor_loop");
    public static final RegistryHandle<SoundEvent> PLAYER_GROAN = Registrar.registerSound("hbm:player.groan");
    public static final RegistryHandle<SoundEvent> PLAYER_VOMIT = Registrar.registerSound("hbm:player.vomit");
    public static final RegistryHandle<SoundEvent> RICHARD_FIRE = Registrar.registerSound("hbm:weapon.richard_fire");
    public static final RegistryHandle<SoundEvent> TESLA_ZAP = Registrar.registerSound("hbm:weapon.tesla_zap");
    public static final RegistryHandle<SoundEvent> UPGRADE_PLUG = Registrar.registerSound("hbm:item.upgrade_plug");
    @SuppressWarnings("unchecked")
    public static final RegistryHandle<SoundEvent>[] SIREN_TRACK = new RegistryHandle[CassetteItem.TrackType.values().length];
}
