// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import com.hbm.items.ModDataComponents;
import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
public final class ContaminationUtil {
    public enum HazardType { RADIATION, DIGAMMA, NEUTRON }
    public enum ContaminationType {
        CREATIVE, RAD_BYPASS, HAZMAT, HAZMAT2, DIGAMMA;
        public boolean protects(Player player) { return (this == HAZMAT || this == HAZMAT2 || this == DIGAMMA) && isRadImmune(player); }
        public boolean spares(Player player) { return this != RAD_BYPASS && player.isCreative(); }
        public double radiationMod(LivingEntity entity) { return this == RAD_BYPASS ? 1.0 : calculateRadiationMod(entity); }
    }
    public static final Map<HazardType, Map<LivingEntity, Double>> DOSES = new EnumMap<>(HazardType.class);
    public static final Map<LivingEntity, Double> RAD_MOD = new WeakHashMap<>();
    public static boolean contaminate(LivingEntity entity, HazardType hazard, ContaminationType type, double amount) {
        if (entity instanceof Player p && (type.protects(p) || type.spares(p))) return false;
        DOSES.computeIfAbsent(hazard, h -> new WeakHashMap<>()).merge(entity, amount * type.radiationMod(entity), Double::sum);
        return true;
    }
    /**
     * Here the modifier is only a map entry per entity that defaults to 1.0, unlike the mod, which
     * derives it from the radiation protection the entity wears.
     */
    public static double calculateRadiationMod(LivingEntity entity) { return RAD_MOD.getOrDefault(entity, 1.0); }
    public static boolean isRadImmune(LivingEntity entity) { return calculateRadiationMod(entity) <= 0.0; }
    public static boolean neutronActivateItem(ItemStack stack, float rad, float decay) {
        if (stack.isEmpty()) return false;
        Float before = stack.get(ModDataComponents.NEUTRON_ACTIVATION.get());
        float next = (before == null ? 0F : before) * decay + rad;
        if (before != null && next == before) return false;
        stack.set(ModDataComponents.NEUTRON_ACTIVATION.get(), next);
        return true;
    }
    public static boolean neutronActivateInventory(Player player, float rad, float decay) {
        boolean changed = false;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) changed |= neutronActivateItem(player.getInventory().getItem(i), rad, decay);
        return changed;
    }
}
