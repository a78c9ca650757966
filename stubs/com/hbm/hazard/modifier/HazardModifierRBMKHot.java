// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard.modifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
public class HazardModifierRBMKHot extends HazardModifier {
    @Override public double modify(ItemStack stack, LivingEntity holder, double level) {
        return stack.isDamageableItem() ? level + 5.0 * stack.getDamageValue() / stack.getMaxDamage() : level;
    }
}
