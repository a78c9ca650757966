// Stand-in for Minecraft (entity types), written for this project; not that program's code.
package net.minecraft.world.entity;
import net.minecraft.network.chat.Component;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;
public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
    public static final EntityType<Entity> OCELOT = vanilla("ocelot", MobCategory.CREATURE, 0.6F, 0.7F), PARROT = vanilla("parrot", MobCategory.CREATURE, 0.5F, 0.9F), VILLAGER = vanilla("villager", MobCategory.MISC, 0.6F, 1.95F);
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("item")));
    /**
     * These vanilla types use a factory that returns null, so create on them always gives null,
     * while Minecraft builds a real entity.
     */
    private static EntityType<Entity> vanilla(String name, MobCategory category, float w, float h) { return Builder.<Entity>of((t, l) -> null, category).sized(w, h).build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name))); }
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune, canSerialize;
    private final ResourceKey<EntityType<?>> key;
    private EntityType(Builder<T> b, ResourceKey<EntityType<?>> key) { factory = b.factory; category = b.category; dimensions = b.dimensions; fireImmune = b.fireImmune; canSerialize = b.serialize; this.key = key; }
    public @Nullable T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }
    public EntityDimensions getDimensions() { return dimensions; }
    public boolean fireImmune() { return fireImmune; }
    public Component getDescription() { return Component.translatable("entity." + key.identifier().getNamespace() + "." + key.identifier().getPath()); }
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F);
        private boolean fireImmune, serialize = true, lootTable = true;
        private int trackingRange = 5, updateInterval = 3;
        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> sized(float width, float height) { dimensions = new EntityDimensions(width, height); return this; }
        public Builder<T> fireImmune() { fireImmune = true; return this; }
        public Builder<T> noSave() { serialize = false; return this; }
        public Builder<T> noLootTable() { lootTable = false; return this; }
        public Builder<T> clientTrackingRange(int range) { trackingRange = range; return this; }
        public Builder<T> updateInterval(int interval) { updateInterval = interval; return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(this, key); }
    }
}
