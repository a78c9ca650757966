// Stand-in for the HBM Nuclear Tech base mod (bullet configs), written for this project; not that program's code.
package com.hbm.items.weapon.sedna.factory;
import com.hbm.items.weapon.sedna.BulletConfig;
public final class XFactory762mm {
    public static final BulletConfig r762_ap = new BulletConfig();
}
