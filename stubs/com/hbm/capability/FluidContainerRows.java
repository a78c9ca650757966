// Stand-in for the HBM Nuclear Tech base mod (fluid containers), written for this project; not that program's code.
package com.hbm.capability;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
public final class FluidContainerRows {
    public static final List<Row> ROWS = new ArrayList<>();
    public record Row(Supplier<? extends ItemLike> full, Object extra, Supplier<? extends ItemLike> empty, Supplier<Fluid> fluid, IntSupplier amount) {}
    public static void addon(Row row) { ROWS.add(row); }
    public static Row byFull(ItemStack stack) { for (Row r : ROWS) if (!stack.isEmpty() && stack.is(r.full.get().asItem())) return r; return null; }
    public static Row byEmpty(ItemStack stack, Fluid fluid) { for (Row r : ROWS) if (r.empty != null && !stack.isEmpty() && stack.is(r.empty.get().asItem()) && (fluid == null || r.fluid.get() == fluid)) return r; return null; }
}
