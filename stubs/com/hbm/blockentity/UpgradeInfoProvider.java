// Stand-in for the HBM Nuclear Tech base mod (machine upgrades), written for this project; not that program's code.
package com.hbm.blockentity;
import com.hbm.items.machine.upgrade.UpgradeLimits;
import com.hbm.items.machine.upgrade.UpgradeType;
import java.util.List;
import net.minecraft.network.chat.Component;
public interface UpgradeInfoProvider {
    UpgradeLimits upgradeCaps();
    void appendUpgradeInfo(UpgradeType type, int level, List<Component> tooltip);
}
