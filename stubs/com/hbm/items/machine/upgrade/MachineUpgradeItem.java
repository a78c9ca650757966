// Stand-in for the HBM Nuclear Tech base mod (machine upgrades), written for this project; not that program's code.
package com.hbm.items.machine.upgrade;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
public class MachineUpgradeItem extends Item {
    public final UpgradeType type;
    public final int tier;
    public MachineUpgradeItem(Item.Properties props, UpgradeType type, int tier) { super(props); this.type = type; this.tier = tier; }
    public static boolean isUpgrade(ItemStack stack) { return stack.getItem() instanceof MachineUpgradeItem; }
}
