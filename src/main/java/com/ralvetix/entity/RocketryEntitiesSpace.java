/*
 * Registers the rideable rocket, its dummy companion entity and the combat drop pod as MISC types
 * with no loot table, a tracking range of 63 chunks and an update every tick. key() places each
 * resource key in the ralvetix namespace. Each path string is written twice per entity, once as
 * the registration name and once in key, so the two must be edited together.
 */
package com.ralvetix.entity;

import com.hbm.registration.Reg;
import com.ralvetix.RalveTix;
import com.ralvetix.entity.missile.CombatDropPodEntity;
import com.ralvetix.entity.missile.RideableRocketEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class RocketryEntitiesSpace {

    public static final Reg.EntityHandle<RideableRocketEntity> RIDEABLE_ROCKET = RalveTix.REG.entity("entity_rideable_rocket",
            () -> EntityType.Builder.<RideableRocketEntity>of(RideableRocketEntity::new, MobCategory.MISC)
                    .noLootTable().sized(2F, 8F).clientTrackingRange(63).updateInterval(1)
                    .build(key("entity_rideable_rocket")));

    /**
     * noSave keeps this dummy out of saved chunk data, so it does not persist when its chunk
     * unloads; its hitbox is wider and lower than the rocket's.
     */
    public static final Reg.EntityHandle<RideableRocketEntity.EntityRideableRocketDummy> RIDEABLE_ROCKET_DUMMY = RalveTix.REG.entity("entity_rideable_rocket_dummy",
            () -> EntityType.Builder.<RideableRocketEntity.EntityRideableRocketDummy>of(RideableRocketEntity.EntityRideableRocketDummy::new, MobCategory.MISC)
                    .noLootTable().noSave().sized(4F, 2.5F).clientTrackingRange(63).updateInterval(1)
                    .build(key("entity_rideable_rocket_dummy")));

    /**
     * A quarter-block hitbox with fire immunity; like the rocket, it syncs to clients every tick.
     */
    public static final Reg.EntityHandle<CombatDropPodEntity> COMBAT_DROP_POD = RalveTix.REG.entity("entity_combat_pod",
            () -> EntityType.Builder.<CombatDropPodEntity>of(CombatDropPodEntity::new, MobCategory.MISC)
                    .noLootTable().sized(0.25F, 0.25F).fireImmune().clientTrackingRange(63).updateInterval(1)
                    .build(key("entity_combat_pod")));

    /**
     * Shared by all three registrations so each key gets the same registry and namespace.
     */
    private static ResourceKey<EntityType<?>> key(final String name) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("ralvetix", name));
    }

    private RocketryEntitiesSpace() {}
}
