// Stand-in for the HBM Nuclear Tech base mod (registration), written for this project; not that program's code.
package com.hbm.registration;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
public class Registrar {
    public static final Map<Identifier, Object> REGISTERED = new LinkedHashMap<>();
    public static final Map<Object, List<Consumer<DataComponentMap.Builder>>> COMPONENT_EDITS = new HashMap<>();
    public static final List<Object[]> SPAWN_PLACEMENTS = new ArrayList<>();
    public static final Map<Object, Object> DATAPACK = new HashMap<>();
    public static final Map<String, Runnable> ADDONS = new LinkedHashMap<>();
    static Identifier id(String id) { int i = id.indexOf(':'); return Identifier.fromNamespaceAndPath(id.substring(0, i), id.substring(i + 1)); }
    static <T> RegistryHandle<T> put(String id, Supplier<? extends T> value) { RegistryHandle<T> h = new RegistryHandle<>(id(id), value); h.get(); return h; }
    public static void addon(String modId, IEventBus bus, Runnable register) {
        ADDONS.put(modId, register);
        register.run();
        for (Reg.Namespace ns : List.copyOf(Reg.NAMESPACES)) if (ns.modId.equals(modId)) for (RegistryHandle<?> h : List.copyOf(ns.handles)) h.get();
    }
    public static RegistryHandle<SoundEvent> registerSound(String id) { return put(id, () -> SoundEvent.createVariableRangeEvent(id(id))); }
    public static RegistryHandle<MobEffect> registerMobEffect(String id, Supplier<? extends MobEffect> effect) { RegistryHandle<MobEffect> h = new RegistryHandle<>(id(id), BuiltInRegistries.MOB_EFFECT, effect); h.get(); return h; }
    public static <T> RegistryHandle<T> registerParticleType(String id, Supplier<T> type) { return put(id, type); }
    public static <T> RegistryHandle<T> registerDataComponent(String id, T type) { return put(id, () -> type); }
    public static <T> RegistryHandle<T> registerFeature(String id, T codec) { return put(id, () -> codec); }
    public static <T> RegistryHandle<T> registerCarver(String id, T codec) { return put(id, () -> codec); }
    public static <S extends Structure> RegistryHandle<StructureType<S>> registerStructureType(String id, MapCodec<S> codec) { return put(id, () -> () -> codec); }
    public static <T> RegistryHandle<T> registerStructurePlacementType(String id, T codec) { return put(id, () -> codec); }
    public static <T> RegistryHandle<T> registerPlacementModifierType(String id, T codec) { return put(id, () -> codec); }
    public static <T> RegistryHandle<T> registerBiomeSource(String id, T codec) { return put(id, () -> codec); }
    public static <T> RegistryHandle<T> registerDensityFunctionType(String id, T codec) { return put(id, () -> codec); }
    public static <T> RegistryHandle<T> registerMaterialCondition(String id, T codec) { return put(id, () -> codec); }
    public static <T> RegistryHandle<T> registerMaterialRule(String id, T codec) { return put(id, () -> codec); }
    public static <T> RegistryHandle<T> registerContextIntProviderType(String id, T codec) { return put(id, () -> codec); }
    public static RegistryHandle<StructurePieceType> registerStructurePieceType(String id, StructurePieceType type) { RegistryHandle<StructurePieceType> h = new RegistryHandle<>(id(id), BuiltInRegistries.STRUCTURE_PIECE, () -> type); h.get(); return h; }
    public static <T> void registerSyncedDataPackRegistry(ResourceKey<? extends Registry<T>> key, Codec<T> codec) { DATAPACK.put(key, codec); }
    public static <M extends AbstractContainerMenu> RegistryHandle<MenuType<M>> registerBlockEntityMenu(String id, Class<? extends BlockEntity> type) { return put(id, () -> new MenuType<M>((cid, inv) -> { throw new UnsupportedOperationException("menu " + id + " opens from its block entity"); })); }
    public static <M extends AbstractContainerMenu, D> RegistryHandle<MenuType<M>> registerDataMenu(String id, DataMenuFactory<M, D> factory, StreamCodec<?, D> codec) { return put(id, () -> new MenuType<M>((cid, inv) -> { throw new UnsupportedOperationException("menu " + id + " needs its opening data"); })); }
    public static void modifyDefaultComponents(ItemLike item, Consumer<DataComponentMap.Builder> edit) { COMPONENT_EDITS.computeIfAbsent(item, k -> new ArrayList<>()).add(edit); }
    public static void applyDefaultComponents() {
        for (Reg.Namespace ns : List.copyOf(Reg.NAMESPACES)) for (RegistryHandle<?> h : List.copyOf(ns.handles)) h.get();
        COMPONENT_EDITS.forEach((item, edits) -> edits.forEach(edit -> edit.accept(new DataComponentMap.Builder(((ItemLike) item).asItem().components()))));
    }
    public static <T extends LivingEntity> void registerLivingAttributes(Reg.EntityHandle<T> type, Supplier<AttributeSupplier.Builder> attributes) { DefaultAttributes.put(type.get(), attributes.get().build()); }
    public static <T extends Mob> void registerSpawnPlacement(Reg.EntityHandle<T> type, Object placement, Heightmap.Types heightmap, SpawnRule<T> rule) { SPAWN_PLACEMENTS.add(new Object[] {type, placement, heightmap, rule}); }
    public interface SpawnRule<T extends Entity> { boolean test(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random); }
    public interface DataMenuFactory<M, D> { M create(int id, Inventory inventory, D data); }
}
