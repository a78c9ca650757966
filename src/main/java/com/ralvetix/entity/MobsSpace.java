/*
 * Registers three mobs, a spawn egg for each, and their attribute suppliers. Unlike the suppliers
 * in MobEntitiesSpace, these builders are created when the class loads, and the registrar's
 * supplier only finishes them with a tracking range of 5, an update interval of 3 and a ralvetix
 * key. The static block comes after every handle is assigned in the text.
 */
package com.ralvetix.entity;

import com.hbm.items.special.SpawnEggItem;
import com.hbm.registration.Reg;
import com.hbm.registration.Registrar;
import com.ralvetix.RalveTix;
import com.ralvetix.entity.mob.BFAngelEntity;
import com.ralvetix.entity.mob.siege.SiegeCraftEntity;
import com.ralvetix.entity.mob.siege.SiegeUFOEntity;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.TypedEntityData;

public final class MobsSpace {

    public static final Reg.EntityHandle<SiegeUFOEntity> SIEGE_UFO = mob("entity_meme_ufo",
            EntityType.Builder.<SiegeUFOEntity>of(SiegeUFOEntity::new, MobCategory.MONSTER).sized(1.5F, 1.0F));

    public static final Reg.EntityHandle<SiegeCraftEntity> SIEGE_CRAFT = mob("entity_micro_ufo",
            EntityType.Builder.<SiegeCraftEntity>of(SiegeCraftEntity::new, MobCategory.MONSTER).sized(7.0F, 1.0F).fireImmune());

    public static final Reg.EntityHandle<BFAngelEntity> BF_ANGEL = mob("entity_bfa",
            EntityType.Builder.<BFAngelEntity>of(BFAngelEntity::new, MobCategory.MONSTER).sized(5.0F, 4.0F).fireImmune());

    public static final Reg.Handle<SpawnEggItem> SIEGE_UFO_EGG = egg(SIEGE_UFO, 0x303030, 0x800000);
    public static final Reg.Handle<SpawnEggItem> BF_ANGEL_EGG = egg(BF_ANGEL, 0x204131, 0x75CE00);
    public static final Reg.Handle<SpawnEggItem> SIEGE_CRAFT_EGG = egg(SIEGE_CRAFT, 0x5B963E, 0xC0B286);

    private MobsSpace() {}

    /**
     * The builder comes in already created rather than from a supplier; the key path reuses the
     * registration name, so the two match.
     */
    private static <T extends Mob> Reg.EntityHandle<T> mob(final String name, final EntityType.Builder<T> builder) {
        return RalveTix.REG.entity(name, () -> builder
                .clientTrackingRange(5)
                .updateInterval(3)
                .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("ralvetix", name))));
    }

    /**
     * The egg's item name is the entity path plus _spawn_egg, for example entity_bfa gives
     * entity_bfa_spawn_egg; the entity type is looked up only when the delayed component is
     * resolved.
     */
    private static Reg.Handle<SpawnEggItem> egg(final Reg.EntityHandle<?> type, final int color1, final int color2) {
        return RalveTix.REG.item(type.id().getPath() + "_spawn_egg", SpawnEggItem::new, () -> new Item.Properties()
                .delayedComponent(DataComponents.ENTITY_DATA, context -> TypedEntityData.of(type.get(), new CompoundTag())));
    }

    static {
        // Each mob takes its attributes from its own class's createAttributes.
        Registrar.registerLivingAttributes(SIEGE_UFO, SiegeUFOEntity::createAttributes);
        Registrar.registerLivingAttributes(SIEGE_CRAFT, SiegeCraftEntity::createAttributes);
        Registrar.registerLivingAttributes(BF_ANGEL, BFAngelEntity::createAttributes);
    }
}
