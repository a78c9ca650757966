// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
public final class ContaminationUtil {
    public enum HazardType { RADIATION, DIGAMMA, NEUTRON }
    public enum ContaminationType { CREATIVE, RAD_BYPASS, HAZMAT, HAZMAT2, DIGAMMA }
    public static final Map<LivingEntity, Double> RADS = new WeakHashMap<>();
    public static final Map<LivingEntity, Double> RAD_MOD = new WeakHashMap<>();
    public static boolean contaminate(LivingEntity entity, HazardType hazard, ContaminationType type, double amount) {
        if (hazard == HazardType.RADIATION && type != ContaminationType.CREATIVE && type != ContaminationType.RAD_BYPASS && isRadImmune(entity)) return false;
        RADS.merge(entity, amount * (type == ContaminationType.RAD_BYPASS || type == ContaminationType.CREATIVE ? 1.0 : calculateRadiationMod(entity)), Double::sum);
        return true;
    }
    public static double calculateRadiationMod(LivingEntity entity) { return RAD_MOD.getOrDefault(entity, 1.0); }
    public static boolean isRadImmune(LivingEntity entity) { return calculateRadiationMod(entity) <= 0.0; }
    public static boolean neutronActivateItem(ItemStack stack, float rad, float decay) { return !stack.isEmpty() && rad > 0F; }
    public static boolean neutronActivateInventory(Player player, float rad, float decay) {
        boolean changed = false;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) changed |= neutronActivateItem(player.getInventory().getItem(i), rad, decay);
        return changed;
    }
}
