// Stand-in for the HBM Nuclear Tech base mod (batteries), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.api.energymk2.EnergyItem;
import com.hbm.items.ModDataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
public class BatteryItem extends Item implements EnergyItem {
    public final long maxCharge, chargeRate, dischargeRate;
    public BatteryItem(Item.Properties props, long maxCharge, long chargeRate, long dischargeRate) { super(props); this.maxCharge = maxCharge; this.chargeRate = chargeRate; this.dischargeRate = dischargeRate; }
    public long getCharge(ItemStack stack) { return stack.getOrDefault(ModDataComponents.BATTERY_CHARGE.get(), 0L); }
    public void setCharge(ItemStack stack, long charge) { stack.set(ModDataComponents.BATTERY_CHARGE.get(), Math.max(0, Math.min(charge, maxCharge))); }
    public long getMaxCharge(ItemStack stack) { return maxCharge; }
    public ItemStack empty() { ItemStack s = new ItemStack(this); setCharge(s, 0); return s; }
    public ItemStack full() { ItemStack s = new ItemStack(this); setCharge(s, maxCharge); return s; }
}
