// Stand-in for the HBM Nuclear Tech base mod (machine upgrades), written for this project; not that program's code.
package com.hbm.items.machine.upgrade;
import java.util.EnumMap;
import java.util.Map;
public final class UpgradeLimits {
    public final Map<UpgradeType, Integer> max = new EnumMap<>(UpgradeType.class);
    public static UpgradeLimits of(UpgradeType type, int level) { return new UpgradeLimits().and(type, level); }
    public UpgradeLimits and(UpgradeType type, int level) { max.put(type, level); return this; }
}
