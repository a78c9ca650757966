// Stand-in for the HBM Nuclear Tech base mod (machine upgrades), written for this project; not that program's code.
package com.hbm.items.machine.upgrade;
import com.hbm.blockentity.UpgradeInfoProvider;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.Container;
public class UpgradeManager {
    public final UpgradeInfoProvider owner;
    public final Map<UpgradeType, Integer> levels = new EnumMap<>(UpgradeType.class);
    public UpgradeManager(UpgradeInfoProvider owner) { this.owner = owner; }
    public int getLevel(UpgradeType type) { return levels.getOrDefault(type, 0); }
    public void scan(Container container, int from, int to) {
        levels.clear();
        for (int i = from; i <= to; i++) if (container.getItem(i).getItem() instanceof MachineUpgradeItem u) levels.merge(u.type, u.tier, Integer::sum);
        owner.upgradeCaps().max.forEach((t, m) -> levels.computeIfPresent(t, (k, v) -> Math.min(v, m)));
        levels.keySet().retainAll(owner.upgradeCaps().max.keySet());
    }
}
