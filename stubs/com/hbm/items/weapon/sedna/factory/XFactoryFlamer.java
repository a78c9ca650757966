// Stand-in for the HBM Nuclear Tech base mod (bullet configs), written for this project; not that program's code.
package com.hbm.items.weapon.sedna.factory;
import com.hbm.items.weapon.sedna.BulletConfig;
public final class XFactoryFlamer {
    public static final BulletConfig flame_balefire = new BulletConfig();
}
