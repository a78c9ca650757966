// Stand-in for the HBM Nuclear Tech base mod (registration handle), written for this project; not that program's code.
package com.hbm.registration;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import org.jspecify.annotations.Nullable;
public class RegistryHandle<T> implements Supplier<T>, ItemLike {
    protected final Identifier id;
    protected final @Nullable Registry<? super T> registry;
    protected Supplier<? extends T> factory;
    protected T value;
    public RegistryHandle(Identifier id, Supplier<? extends T> factory) { this(id, null, factory); }
    @SuppressWarnings("unchecked")
    public RegistryHandle(Identifier id, @Nullable Registry<? super T> registry, Supplier<? extends T> factory) { this.id = id; this.registry = registry; this.factory = factory; }
    public Identifier id() { return id; }
    public Item asItem() { Object o = get(); return o instanceof ItemLike i ? i.asItem() : Items.AIR; }
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null && factory != null) { value = factory.get(); factory = null; if (registry != null) Registry.register((Registry<Object>) registry, id, value); else Registrar.REGISTERED.put(id, value); Reg.fire(this, value); }
        return value;
    }
}
