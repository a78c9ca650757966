// Stand-in for the HBM Nuclear Tech base mod (material tooltips), written for this project; not that program's code.
package com.hbm.inventory.material;
import net.minecraft.network.chat.Component;
public final class MaterialTooltip {
    public static Component of(int amount, boolean ingotsOnly) {
        int ingots = amount / MaterialShape.INGOT.amount(1), rest = amount % MaterialShape.INGOT.amount(1);
        return Component.literal(ingotsOnly || rest == 0 ? ingots + " ingots" : ingots + " ingots, " + rest + " quanta");
    }
}
