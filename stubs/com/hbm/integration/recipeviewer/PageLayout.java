// Stand-in for the HBM Nuclear Tech base mod (recipe viewer integration), written for this project; not that program's code.
package com.hbm.integration.recipeviewer;
import com.hbm.inventory.fluid.FluidStackNTM;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
public class PageLayout {
    public enum Role { INPUT, OUTPUT, CATALYST }
    public static final class Slot {
        public final Role role;
        public final int x, y;
        public boolean background;
        public final List<Object> contents = new ArrayList<>();
        public BiConsumer<Object, Consumer<Component>> tooltip;
        Slot(Role role, int x, int y) { this.role = role; this.x = x; this.y = y; }
        public Slot background() { background = true; return this; }
        public Slot item(ItemLike item) { contents.add(new ItemStack(item)); return this; }
        public Slot item(ItemStack stack) { contents.add(stack); return this; }
        public Slot items(List<ItemStack> stacks) { contents.addAll(stacks); return this; }
        public Slot fluid(Fluid fluid) { contents.add(fluid); return this; }
        public Slot fluid(Fluid fluid, int amount) { contents.add(new FluidStackNTM(fluid, amount)); return this; }
        public Slot fluid(FluidStackNTM stack) { contents.add(stack); return this; }
        public Slot tooltip(BiConsumer<Object, Consumer<Component>> tooltip) { this.tooltip = tooltip; return this; }
    }
    public final List<Slot> slots = new ArrayList<>();
    private Slot add(Role role, int x, int y) { Slot s = new Slot(role, x, y); slots.add(s); return s; }
    public Slot input(int x, int y) { return add(Role.INPUT, x, y); }
    public Slot output(int x, int y) { return add(Role.OUTPUT, x, y); }
    public Slot catalyst(int x, int y) { return add(Role.CATALYST, x, y); }
}
