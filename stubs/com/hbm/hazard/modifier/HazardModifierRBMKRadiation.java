// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard.modifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
public class HazardModifierRBMKRadiation extends HazardModifier {
    public final double target;
    public final boolean linear;
    public HazardModifierRBMKRadiation(double target, boolean linear) { this.target = target; this.linear = linear; }
    @Override public double modify(ItemStack stack, LivingEntity holder, double level) {
        if (!stack.isDamageableItem()) return level;
        double dep = (double) stack.getDamageValue() / stack.getMaxDamage();
        return level + (target - level) * (linear ? dep : dep * dep);
    }
}
