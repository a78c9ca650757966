/*
 * Holds shared projectile settings for mobs: zero-knockback copies of existing bullet configs,
 * plus one casing particle. All are static constants built once when the class loads.
 */
package com.ralvetix.entity.mob;

import com.hbm.items.weapon.sedna.BulletConfig;
import com.hbm.items.weapon.sedna.factory.XFactory762mm;
import com.hbm.items.weapon.sedna.factory.XFactoryEnergy;
import com.hbm.items.weapon.sedna.factory.XFactoryFlamer;
import com.hbm.particle.casing.Casing;
import com.hbm.particle.casing.CasingShape;

public final class MobWeaponsSpace {

    /**
     * setKnockback is applied to the clone, not directly to the factory field. The other three
     * constants follow the same pattern.
     */
    public static final BulletConfig R762_AP_STILL = XFactory762mm.r762_ap.clone().setKnockback(0F);

    public static final BulletConfig EMERALD_OVERCHARGE_STILL = XFactoryEnergy.energy_emerald_overcharge.clone().setKnockback(0F);

    public static final BulletConfig TESLA_OVERCHARGE_STILL = XFactoryEnergy.energy_tesla_overcharge.clone().setKnockback(0F);

    public static final BulletConfig FLAME_BALEFIRE_STILL = XFactoryFlamer.flame_balefire.clone().setKnockback(0F);
    
    /**
     * Shotgun-shaped casing with two tint colours, ten times scale and a lifetime of 60,
     * registered under the name TankGa.
     */
    public static final Casing TANK_CASING = Casing.template(CasingShape.SHOTGUN).tints(new int[] {0xE5DD00, 0x757575}).scale(10F).lifetime(60).register("TankGa");

    private MobWeaponsSpace() {}

}
