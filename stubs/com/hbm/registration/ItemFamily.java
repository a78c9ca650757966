// Stand-in for the HBM Nuclear Tech base mod (registration), written for this project; not that program's code.
package com.hbm.registration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;
public class ItemFamily<E, I extends Item> {
    public final Map<E, Reg.Handle<I>> handles = new LinkedHashMap<>();
    public final List<ItemFamily<?, ?>> joined = new ArrayList<>();
    public Reg.Handle<I> handle(E key) { return handles.get(key); }
    public I get(E key) { return handles.get(key).get(); }
    public ItemStack stack(E key) { return new ItemStack(get(key)); }
    public @Nullable E typeOf(ItemStack stack) { for (Map.Entry<E, Reg.Handle<I>> e : handles.entrySet()) if (stack.is(e.getValue().get())) return e.getKey(); return null; }
    public ItemFamily<E, I> joins(ItemFamily<?, ?> host) { host.joined.add(this); return this; }
}
