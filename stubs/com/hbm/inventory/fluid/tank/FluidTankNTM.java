// Stand-in for the HBM Nuclear Tech base mod (fluid tanks), written for this project; not that program's code.
package com.hbm.inventory.fluid.tank;
import com.hbm.capability.FluidContainerRows;
import com.hbm.inventory.fluid.NTMFluids;
import com.hbm.items.ModDataComponents;
import com.hbm.items.machine.FluidContainerInfiniteItem;
import com.hbm.items.machine.FluidIdentifierData;
import io.netty.buffer.ByteBuf;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
public class FluidTankNTM {
    private Fluid type;
    private int fill, maxFill;
    public FluidTankNTM(Fluid type, int maxFill) { this.type = type; this.maxFill = maxFill; }
    public FluidTankNTM(int maxFill) { this(null, maxFill); }
    public Fluid getTankType() { return type; }
    public Fluid getFluid() { return type; }
    public void setTankType(Fluid type) { if (this.type != type) { this.type = type; this.fill = 0; } }
    public void setTankTypeByIdentifier(Fluid type) { setTankType(type); }
    public int getFill() { return fill; }
    public void setFill(long fill) { this.fill = (int) Math.max(0, Math.min(fill, maxFill)); }
    public int getMaxFill() { return maxFill; }
    public boolean isEmpty() { return fill <= 0; }
    public int fill(Fluid type, int amount, boolean simulate) {
        if (type == null || (this.type != null && this.type != type && fill > 0)) return 0;
        int add = Math.min(amount, maxFill - fill);
        if (!simulate) { this.type = type; fill += add; }
        return add;
    }
    public static boolean isFluidContainer(ItemStack stack) { return FluidContainerRows.byFull(stack) != null || FluidContainerRows.byEmpty(stack, null) != null; }
    public boolean setType(int in, int out, List<ItemStack> slots) {
        FluidIdentifierData d = slots.get(in).get(ModDataComponents.FLUID_IDENTIFIER.get());
        if (d == null || d.primary() == null || d.primary() == type) return false;
        setTankType(d.primary());
        return true;
    }
    public boolean loadTank(int in, int out, List<ItemStack> slots) {
        if (slots.get(in).getItem() instanceof FluidContainerInfiniteItem inf) return (type == null || inf.fluid() == type) && inf.operates(slots.get(in)) && fill(inf.fluid(), inf.amount, false) > 0;
        FluidContainerRows.Row row = FluidContainerRows.byFull(slots.get(in));
        if (row == null || type != null && row.fluid().get() != type || fill(row.fluid().get(), row.amount().getAsInt(), true) < row.amount().getAsInt()) return false;
        ItemStack rest = row.empty() == null ? ItemStack.EMPTY : new ItemStack(row.empty().get());
        if (!rest.isEmpty() && !slots.get(out).isEmpty() && !(slots.get(out).is(rest.getItem()))) return false;
        fill(row.fluid().get(), row.amount().getAsInt(), false);
        slots.get(in).shrink(1);
        if (!rest.isEmpty()) { if (slots.get(out).isEmpty()) slots.set(out, rest); else slots.get(out).grow(1); }
        return true;
    }
    public boolean unloadTank(int in, int out, List<ItemStack> slots) {
        FluidContainerRows.Row row = FluidContainerRows.byEmpty(slots.get(in), type);
        if (row == null || fill < row.amount().getAsInt() || !slots.get(out).isEmpty()) return false;
        fill -= row.amount().getAsInt();
        slots.get(in).shrink(1);
        slots.set(out, new ItemStack(row.full().get()));
        return true;
    }
    public void serialize(ValueOutput out) {
        out.putInt("fill", fill);
        out.putInt("max", maxFill);
        if (type != null) out.putString("type", NTMFluids.nameOf(type));
    }
    public void deserialize(ValueInput in) {
        fill = in.getIntOr("fill", 0);
        maxFill = in.getIntOr("max", maxFill);
        type = in.getString("type").map(NTMFluids::byName).orElse(type);
    }
    public void packetSerialize(ByteBuf buf) { buf.writeInt(fill); buf.writeInt(maxFill); buf.writeInt(NTMFluids.idOf(type)); }
    public void packetDeserialize(ByteBuf buf) { fill = buf.readInt(); maxFill = buf.readInt(); type = NTMFluids.byId(buf.readInt()); }
}
