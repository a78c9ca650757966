// Stand-in for the HBM Nuclear Tech base mod (bullet configs), written for this project; not that program's code.
package com.hbm.items.weapon.sedna.factory;
import com.hbm.items.weapon.sedna.BulletConfig;
public final class XFactoryEnergy {
    public static final BulletConfig energy_emerald_overcharge = new BulletConfig(), energy_tesla_overcharge = new BulletConfig();
}
