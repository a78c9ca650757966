// Stand-in for the HBM Nuclear Tech base mod (infinite fluid containers), written for this project; not that program's code.
package com.hbm.items.machine;
import com.hbm.util.Hook;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.material.Fluid;
public class FluidContainerInfiniteItem extends Item {
    public static final Hook<Condition> CONDITION = new Hook<>();
    public final Supplier<Fluid> fluid;
    public final int amount;
    public FluidContainerInfiniteItem(Item.Properties props, Supplier<Fluid> fluid, int amount) { super(props); this.fluid = fluid; this.amount = amount; }
    public Fluid fluid() { return fluid.get(); }
    /** Drained only while every installed condition lets it. */
    public boolean operates(ItemStack stack) { return CONDITION.installed().values().stream().allMatch(c -> c.operates(this, stack)); }
    @Override public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) { CONDITION.installed().values().forEach(c -> c.sample(this, stack, level)); }
    @Override public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> adder, TooltipFlag flag) { CONDITION.installed().values().forEach(c -> c.describe(this, stack, adder)); }
    public interface Condition {
        boolean operates(FluidContainerInfiniteItem item, ItemStack stack);
        void sample(FluidContainerInfiniteItem item, ItemStack stack, ServerLevel level);
        void describe(FluidContainerInfiniteItem item, ItemStack stack, Consumer<Component> adder);
    }
}
