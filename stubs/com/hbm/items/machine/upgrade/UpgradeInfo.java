// Stand-in for the HBM Nuclear Tech base mod (machine upgrades), written for this project; not that program's code.
package com.hbm.items.machine.upgrade;
import java.util.List;
import net.minecraft.network.chat.Component;
public final class UpgradeInfo {
    public static void soldering(UpgradeType type, int level, List<Component> tooltip) {
        if (type == UpgradeType.SPEED) tooltip.add(Component.translatable("upgrade.speed", "-" + (level * 25) + "%"));
        if (type == UpgradeType.POWER) tooltip.add(Component.translatable("upgrade.consumption", "-" + (level * 25) + "%"));
    }
}
