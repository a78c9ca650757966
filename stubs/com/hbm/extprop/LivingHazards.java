// Stand-in for the HBM Nuclear Tech base mod (living entity hazards), written for this project; not that program's code.
package com.hbm.extprop;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import org.jspecify.annotations.Nullable;
public class LivingHazards {
    static final Map<LivingEntity, LivingHazards> ALL = new WeakHashMap<>();
    public double neutron, digamma;
    public double fieldThisSecond, fieldLastSecond;
    public static LivingHazards getOrCreate(LivingEntity entity) { return ALL.computeIfAbsent(entity, e -> new LivingHazards()); }
    public static @Nullable LivingHazards getIfPresent(LivingEntity entity) { return ALL.get(entity); }
    public static double neutron(LivingEntity entity) { LivingHazards h = ALL.get(entity); return h == null ? 0 : h.neutron; }
    public static void setNeutron(LivingEntity entity, double value) { getOrCreate(entity).neutron = value; }
    public static double digamma(LivingEntity entity) { LivingHazards h = ALL.get(entity); return h == null ? 0 : h.digamma; }
    public static void setDigamma(LivingEntity entity, double value) { getOrCreate(entity).digamma = value; }
    public static double fieldThisSecond(LivingEntity entity) { LivingHazards h = ALL.get(entity); return h == null ? 0 : h.fieldThisSecond; }
    public static void setFieldThisSecond(LivingEntity entity, double value) { getOrCreate(entity).fieldThisSecond = value; }
    public static double fieldLastSecond(LivingEntity entity) { LivingHazards h = ALL.get(entity); return h == null ? 0 : h.fieldLastSecond; }
}
