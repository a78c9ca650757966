// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard.helper;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
public final class HazardHelper {
    public static final Set<Item> REACHERS = new HashSet<>();
    public static boolean isHoldingReacher(LivingEntity entity) {
        return REACHERS.contains(entity.getMainHandItem().getItem()) || REACHERS.contains(entity.getOffhandItem().getItem());
    }
}
