// Stand-in for the HBM Nuclear Tech base mod (hazards), written for this project; not that program's code.
package com.hbm.hazard.modifier;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
public abstract class HazardModifier {
    public abstract double modify(ItemStack stack, LivingEntity holder, double level);
    public static double evalAllModifiers(ItemStack stack, LivingEntity holder, double level, List<HazardModifier> mods) {
        for (HazardModifier mod : mods) level = mod.modify(stack, holder, level);
        return level;
    }
}
