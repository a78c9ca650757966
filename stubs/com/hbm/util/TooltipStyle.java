// Stand-in for the HBM Nuclear Tech base mod (utilities), written for this project; not that program's code.
package com.hbm.util;
import java.util.List;
import net.minecraft.network.chat.Component;
public final class TooltipStyle {
    public static Component holdDetails() { return Component.translatable("desc.tooltip.hold", "LSHIFT"); }
    public static List<Component> lines(Component text) {
        return text.getString().lines().map(l -> (Component) Component.literal(l)).toList();
    }
}
