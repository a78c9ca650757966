// Stand-in for the HBM Nuclear Tech base mod (registration), written for this project; not that program's code.
package com.hbm.registration;
import com.hbm.blocks.fluid.ClassicFluid;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import org.jspecify.annotations.Nullable;
public class Reg {
    static final Map<RegistryHandle<?>, List<Consumer<Object>>> AFTER = new HashMap<>();
    static final List<Namespace> NAMESPACES = new ArrayList<>();
    static final Map<Object, BeHandle<?>> BY_TYPE = new java.util.IdentityHashMap<>();
    public static Namespace in(String modId, Class<?> owner) { for (Namespace ns : NAMESPACES) if (ns.modId.equals(modId)) return ns; return new Namespace(modId); }
    public static ClassicFluid.Pair classicFluid(String name, ClassicFluid.Spec spec) { return in("hbm", Reg.class).classicFluid(name, spec); }
    @SuppressWarnings("unchecked")
    public static <T> void afterRegistration(RegistryHandle<T> handle, Consumer<? super T> action) {
        if (handle.value != null) action.accept(handle.value); else AFTER.computeIfAbsent(handle, h -> new ArrayList<>()).add((Consumer<Object>) action);
    }
    /** The server ticker that a registered block entity type ticks at, or null. */
    public static @Nullable Consumer<BlockEntity> serverTicker(BlockEntity be) {
        BeHandle<?> b = BY_TYPE.get(be.getType());
        return b == null ? null : b.serverTicker;
    }
    /** The client ticker that a registered block entity type ticks at, or null. */
    public static @Nullable Consumer<BlockEntity> clientTicker(BlockEntity be) {
        BeHandle<?> b = BY_TYPE.get(be.getType());
        return b == null ? null : b.clientTicker;
    }
    static void fire(RegistryHandle<?> handle, Object value) {
        if (handle instanceof BeHandle<?> b) BY_TYPE.put(value, b);
        List<Consumer<Object>> l = AFTER.remove(handle);
        if (l != null) l.forEach(c -> c.accept(value));
    }
    public static class Handle<T> extends RegistryHandle<T> {
        public final List<ItemSubtype> subtypes = new ArrayList<>();
        public Supplier<?> model;
        public Handle(Identifier id, @Nullable Registry<? super T> registry, Supplier<? extends T> factory) { super(id, registry, factory); }
        public Handle<T> subtypes(ItemSubtype... types) { subtypes.addAll(List.of(types)); return this; }
        public Handle<T> bakedBy(Supplier<?> model) { this.model = model; return this; }
    }
    public static class BeHandle<T extends BlockEntity> extends RegistryHandle<BlockEntityType<T>> {
        public Consumer<BlockEntity> serverTicker, clientTicker;
        public BeHandle(Identifier id, Supplier<? extends BlockEntityType<T>> factory) { super(id, BuiltInRegistries.BLOCK_ENTITY_TYPE, factory); }
        public BeHandle<T> ticksServerAt(Consumer<BlockEntity> ticker) { serverTicker = ticker; return this; }
        public BeHandle<T> ticksClientAt(Consumer<BlockEntity> ticker) { clientTicker = ticker; return this; }
    }
    public static class EntityHandle<T extends Entity> extends RegistryHandle<EntityType<T>> {
        public EntityHandle(Identifier id, Supplier<? extends EntityType<T>> factory) { super(id, BuiltInRegistries.ENTITY_TYPE, factory); }
    }
    public static class Namespace {
        public final String modId;
        public final List<RegistryHandle<?>> handles = new ArrayList<>();
        public final Map<String, MapColor> mapColors = new HashMap<>();
        public Namespace(String modId) { this.modId = modId; NAMESPACES.add(this); }
        public Identifier id(String path) { return Identifier.fromNamespaceAndPath(modId, path); }
        <H extends RegistryHandle<?>> H add(H h) { handles.add(h); return h; }
        public <I extends Item> Handle<I> item(String name, Function<Item.Properties, ? extends I> factory, Supplier<Item.Properties> props) {
            return add(new Handle<I>(id(name), BuiltInRegistries.ITEM, () -> factory.apply(props.get())));
        }
        public <B extends Block> Handle<B> block(String name, Function<BlockBehaviour.Properties, ? extends B> factory, Supplier<BlockBehaviour.Properties> props) {
            return add(new Handle<B>(id(name), BuiltInRegistries.BLOCK, () -> factory.apply(props.get())));
        }
        public <B extends Block> Handle<B> blockItem(String name, Function<BlockBehaviour.Properties, ? extends B> factory, Supplier<BlockBehaviour.Properties> props) {
            return blockItem(name, factory, props, BlockItem::new);
        }
        public <B extends Block> Handle<B> blockItem(String name, Function<BlockBehaviour.Properties, ? extends B> factory, Supplier<BlockBehaviour.Properties> props, BiFunction<? super B, Item.Properties, ? extends Item> itemFactory) {
            Handle<B> block = block(name, factory, props);
            add(new Handle<Item>(id(name), BuiltInRegistries.ITEM, () -> itemFactory.apply(block.get(), new Item.Properties())));
            return block;
        }
        public <T extends BlockEntity> BeHandle<T> be(String name, Supplier<BlockEntityType<T>> factory) { return add(new BeHandle<>(id(name), factory)); }
        public <T extends Entity> EntityHandle<T> entity(String name, Supplier<EntityType<T>> factory) { return add(new EntityHandle<>(id(name), factory)); }
        public <E extends Enum<E>, I extends Item> ItemFamily<E, I> family(String name, Class<E> keys, BiFunction<Item.Properties, E, ? extends I> factory, Supplier<Item.Properties> props) {
            return family(keys.getEnumConstants(), e -> name + "_" + e.name().toLowerCase(Locale.ROOT), factory, props);
        }
        public <E extends Enum<E>, I extends Item> ItemFamily<E, I> family(Class<E> keys, Function<E, String> names, BiFunction<Item.Properties, E, ? extends I> factory, Supplier<Item.Properties> props) {
            return family(keys.getEnumConstants(), names, factory, props);
        }
        public <E, I extends Item> ItemFamily<E, I> family(E[] keys, Function<E, String> names, BiFunction<Item.Properties, E, ? extends I> factory, Supplier<Item.Properties> props) {
            ItemFamily<E, I> family = new ItemFamily<>();
            for (E key : keys) family.handles.put(key, add(new Handle<I>(id(names.apply(key)), BuiltInRegistries.ITEM, () -> factory.apply(props.get(), key))));
            return family;
        }
        public ClassicFluid.Pair classicFluid(String name, ClassicFluid.Spec spec) {
            return new ClassicFluid.Pair(spec, add(new Handle<Fluid>(id(name), BuiltInRegistries.FLUID, () -> new ClassicFluid(spec, true))), add(new Handle<Fluid>(id("flowing_" + name), BuiltInRegistries.FLUID, () -> new ClassicFluid(spec, false))));
        }
        public MapColor constantMapColor(String name, MapColor color) { mapColors.put(name, color); return color; }
    }
}
