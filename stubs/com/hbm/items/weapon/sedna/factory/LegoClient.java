// Stand-in for the HBM Nuclear Tech base mod (bullet renderers), written for this project; not that program's code.
package com.hbm.items.weapon.sedna.factory;
import java.util.function.Consumer;
public final class LegoClient {
    public static final Consumer<Object> RENDER_AP_BULLET = bullet -> {}, RENDER_LASER_EMERALD = bullet -> {}, RENDER_LIGHTNING = bullet -> {};
}
